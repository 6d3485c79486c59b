/*
 * Checks that the nickname screen starts from the logged-in user's name and refuses an empty name
 * without a request. A valid name is saved on the server and in the stored user before the screen
 * closes.
 */
package com.android.suitaqu.hancheng.mine.activity;

import com.android.suitaqu.hancheng.mine.MineTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class Ac_ChangeNicknameTest extends MineTest {

    @Test
    public void savesTheNewNicknameAndRefusesAnEmptyOne() throws Exception {
        login();
        Ac_ChangeNickname screen = Robolectric.buildActivity(Ac_ChangeNickname.class).setup().get();
        assertEquals("zhangsan", screen.ed_edit.getText().toString());

        screen.ed_edit.setText("");
        screen.bt_save.performClick();
        assertEquals("用户昵称与密码不能为空!", ShadowToast.getTextOfLatestToast());
        // login resets the request counter, so zero here proves that the empty name was refused
        // before any request went out.
        assertEquals(0, requests.get());
        assertFalse(screen.isFinishing());

        screen.ed_edit.setText("张三丰");
        screen.bt_save.performClick();
        assertTrue(waitFor(screen::isFinishing));
        assertEquals("张三丰", record("users", "1").get("name"));
        assertEquals("张三丰", screen.getUserInfo().getName());
    }
}

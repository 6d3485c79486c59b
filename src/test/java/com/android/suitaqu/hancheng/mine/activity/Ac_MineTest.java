/*
 * Walks the profile screen for the logged-in user: it shows the user's details, uploads a picked
 * picture as the new avatar, then logs out. The picker itself never runs; its result is fed back
 * through the shadow activity and points to a real PNG file. The upload is confirmed on both the
 * server record and the stored user.
 */
package com.android.suitaqu.hancheng.mine.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.android.suitaqu.hancheng.mine.MineTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class Ac_MineTest extends MineTest {

    @Test
    public void showsTheUserUploadsANewAvatarAndLogsOut() throws Exception {
        login();
        Ac_Mine mine = Robolectric.buildActivity(Ac_Mine.class).setup().get();
        assertEquals("zhangsan", mine.tv_nickname.getText().toString());
        // The phone 13800000001 is shown with its middle four digits masked, as 138****0001.
        assertEquals("138****0001", mine.tv_phone.getText().toString());
        assertEquals("zhangsan@mail.test", mine.tv_email.getText().toString());
        assertEquals("陕西省 渭南市", mine.tv_region.getText().toString());

        // a picture picked in the image picker is compressed and uploaded as the avatar
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        mine.ll_head.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(mine).getNextStartedActivityForResult();
        File picture = new File(mine.getCacheDir(), "picked.png");
        // A 40 by 30 RGB image is written with ImageIO, so the screen gets a readable file to
        // compress and upload.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture.getPath());
        shadowOf(mine).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        // String.valueOf turns the toast's CharSequence into a String, since equals against a
        // non-String text would be false.
        assertTrue(waitFor(() -> "修改头像成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        String photo = (String) record("users", "1").get("photo");
        assertTrue(photo, photo.contains("/img/upload/"));
        assertEquals(photo, mine.getUserInfo().getPhoto());

        mine.loginOut.performClick();
        assertTrue(mine.isFinishing());
        assertNull(mine.getUserInfo());
        assertNull(mine.getUserLoginData());
    }
}

/*
 * Checks the guide screen opened with a guide bean. It shows the guide's title, author, counts and
 * web content, loads the comments, and toggles follow, like and collect through requests that
 * change the icons. The icon helper reads the resource id each drawable was made from, so every
 * state is checked by which image is shown. Each click's result is awaited with waitFor before the
 * stored records of the matching table are read. The comment menu tap is checked only by the
 * intent it starts.
 */
package com.android.suitaqu.hancheng.found.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.circle.Screens;
import com.android.suitaqu.hancheng.found.beans.StrategyBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class Ac_StrategyTest extends Screens {

    private static int icon(Ac_Strategy screen, int id) {
        // getCreatedFromResId gives the resource a drawable was loaded from, so it can be compared
        // with the R.mipmap constants.
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String text(Ac_Strategy screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsAGuideAndFollowsLikesAndCollectsIt() throws Exception {
        login("zhangsan", "123456");
        // the guide as a guide list hands it over: a record of the list
        StrategyBean guide = new Gson().fromJson("{\"id\":\"1\",\"title\":\"韩城美食攻略\","
                + "\"createDate\":\"2026-12-01 10:00:00\",\"zanCount\":\"12\",\"collectCount\":\"3\","
                + "\"comment\":\"4\",\"createBy\":{\"id\":\"2\",\"name\":\"lisi\",\"photo\":\""
                + server.baseUrl() + "/img/user2.png\"}}", StrategyBean.class);
        // The bean is passed as an intent extra, which putExtra accepts only because StrategyBean
        // is Serializable or Parcelable.
        Ac_Strategy screen = Robolectric.buildActivity(Ac_Strategy.class,
                new Intent().putExtra("data", guide)).setup().get();
        ListView comments = screen.findViewById(R.id.lv_comment);
        assertTrue(waitFor(() -> rows(comments) == 3));
        // the follow, like and collect states that the stand-in answered
        settle();
        assertEquals("韩城美食攻略", text(screen, R.id.tv_title));
        assertEquals("lisi", text(screen, R.id.tv_user_name));
        assertEquals("12", text(screen, R.id.tv_zan));
        assertEquals("4", text(screen, R.id.tv_comment));
        WebView content = screen.findViewById(R.id.wv_content);
        assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("羊肉饸饹"));

        assertEquals(R.mipmap.icon_discoverprocess_addconcern, icon(screen, R.id.iv_focus));
        screen.findViewById(R.id.iv_focus).performClick();
        assertTrue(waitFor(() -> icon(screen, R.id.iv_focus) == R.mipmap.icon_discoverprocess_concern));
        // Record 1 is the second follow row. Its followed user id equals the author id in the
        // bean.
        assertEquals("2", server.records("found_follows").get(1).get("bgzUserId"));

        assertEquals(R.mipmap.icon_diacoverprocess_good, icon(screen, R.id.iv_zan));
        screen.findViewById(R.id.ll_zan).performClick();
        assertTrue(waitFor(() -> icon(screen, R.id.iv_zan) == R.mipmap.icon_diacoverprocess_gregood));
        screen.findViewById(R.id.ll_shoucang).performClick();
        assertTrue(waitFor(() -> icon(screen, R.id.iv_shoucang) == R.mipmap.icon_diacoverprocess_collect));
        assertEquals("1", server.records("found_guide_marks").get(3).get("guideId"));

        // a second tap takes the like back
        screen.findViewById(R.id.ll_zan).performClick();
        assertTrue(waitFor(() -> icon(screen, R.id.iv_zan) == R.mipmap.icon_diacoverprocess_good));
        // After a like and its undo, the like table holds a single row.
        assertEquals(1, server.records("found_guide_zans").size());

        screen.findViewById(R.id.ll_comment_menu).performClick();
        // next returns the intent the screen started. The guide id travels under id, the key the
        // comment list screen is opened with in its own test.
        Intent all = next(screen);
        assertEquals(Ac_CommentList.class.getName(), all.getComponent().getClassName());
        assertEquals("1", all.getStringExtra("id"));
    }
}

/*
 * Logs in and opens the comments of route "1", waiting for its four comments. It then posts one
 * and checks that the list grows to five and the server stores the new comment with the route id
 * and text.
 */
package com.android.suitaqu.hancheng.local.activity;

import android.content.Intent;

import com.android.suitaqu.hancheng.local.LocalTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class Ac_CommentListTest extends LocalTest {

    @Test
    public void listsARoutesCommentsAndPostsOne() throws Exception {
        login();
        Ac_CommentList list = Robolectric.buildActivity(Ac_CommentList.class,
                new Intent().putExtra("id", "1")).setup().get();
        assertTrue(waitFor(() -> rows(list.lv_comment) == 4));

        list.et_content.setText("路线安排得很好");
        list.iv_send.performClick();
        assertTrue(waitFor(() -> rows(list.lv_comment) == 5));
        // get(4) takes the fifth stored comment, the one the post adds after the four already
        // listed.
        Map<String, Object> saved = server.records("route_comments").get(4);
        assertEquals("1", saved.get("routeId"));
        assertEquals("路线安排得很好", saved.get("content"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }
}

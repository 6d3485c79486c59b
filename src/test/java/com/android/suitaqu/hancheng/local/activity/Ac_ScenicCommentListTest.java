/*
 * Tests the paged comment list of a scenic spot: loading, paging at the list end, and posting then
 * reloading for a logged-in user. It also covers the two cases where sending must make no request:
 * empty text and no user. The helper open builds the screen with the spot id as its "id" extra.
 */
package com.android.suitaqu.hancheng.local.activity;

import android.content.Intent;
import android.widget.TextView;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.local.LocalTest;
import com.android.suitaqu.hancheng.user.Ac_Login;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class Ac_ScenicCommentListTest extends LocalTest {

    private Ac_ScenicCommentList open(String id) {
        return Robolectric.buildActivity(Ac_ScenicCommentList.class, new Intent().putExtra("id", id)).setup().get();
    }

    @Test
    public void listsPagesAndPostsTheUsersComment() throws Exception {
        login();
        Ac_ScenicCommentList list = open("1");
        // The first page holds ten comments. The list-bottom callback loads the next page, which
        // brings spot "1" to twelve rows.
        assertTrue(waitFor(() -> rows(list.lv_comment) == 10));
        list.swipeRefreshHelper.onScorllBootom(); // the list scrolled to its end
        assertTrue(waitFor(() -> rows(list.lv_comment) == 12));

        list.et_content.setText("碑林值得一看");
        list.iv_send.performClick();
        // Fifteen stored comments after the post mean fourteen before it, so the new one is read
        // at index 14.
        assertTrue(waitFor(() -> server.records("scenic_comments").size() == 15));
        Map<String, Object> saved = server.records("scenic_comments").get(14);
        assertEquals("1", saved.get("scenicId"));
        // String.valueOf lets the check pass whether userId is stored as text or as a number.
        assertEquals("1", String.valueOf(saved.get("userId")));
        assertEquals("碑林值得一看", saved.get("content"));
        // the reload after posting starts again at the first page, the text box is emptied
        assertTrue(waitFor(() -> !list.srl_refresh.isRefreshing() && rows(list.lv_comment) == 10));
        assertEquals("", list.et_content.getText().toString());
        // the newest first: the new comment heads that page
        assertEquals("碑林值得一看", ((TextView) list.lv_comment.getAdapter().getView(0, null, list.lv_comment)
                .findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void anEmptyCommentSendsNothingAndAGuestIsSentToLogin() throws Exception {
        login();
        Ac_ScenicCommentList list = open("2");
        assertTrue(waitFor(() -> rows(list.lv_comment) == 1));
        // Resetting the counter after the load means any request caused by the empty send would
        // show up as one or more.
        requests.set(0);
        list.iv_send.performClick();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(0, requests.get());

        // Clearing the user makes the screen treat the visitor as a guest. The send must then open
        // Ac_Login with isOpenMain false instead of posting.
        list.setUserInfo(null);
        list.et_content.setText("好");
        list.iv_send.performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(Ac_Login.class.getName(), next.getComponent().getClassName());
        // The default true in getBooleanExtra makes this check fail if the extra is missing, so
        // the screen must put false explicitly.
        assertFalse(next.getBooleanExtra("isOpenMain", true));
        assertEquals(0, requests.get());
    }
}

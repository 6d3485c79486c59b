/*
 * Posts a comment on spot 2 as the logged-in user, then checks the my-comments screen. Its three
 * tabs fill with spot, route and guide comments, the new comment comes first on the spot tab, and
 * the radio buttons move the pager.
 */
package com.android.suitaqu.hancheng.mine.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.local.activity.Ac_ScenicCommentList;
import com.android.suitaqu.hancheng.mine.MineTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class Ac_MyCommentTest extends MineTest {

    private static ListView list(Ac_MyComment screen, int page) {
        return (ListView) screen.fragments.get(page).getView().findViewById(R.id.listview);
    }

    /**
     * Builds a row for the position through the adapter and reads its tv_content text.
     */
    private static String content(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void listsMyCommentsOfEachTab() throws Exception {
        login();
        // a comment posted on a spot is the first of mine
        Ac_ScenicCommentList spot = Robolectric.buildActivity(Ac_ScenicCommentList.class,
                new Intent().putExtra("id", "2")).setup().get();
        ((EditText) spot.findViewById(R.id.et_content)).setText("古村的砖雕");
        spot.findViewById(R.id.iv_send).performClick();
        // Waiting for the stored comment count to reach 15 makes sure the post has landed before
        // the screen loads, so the new comment can be first in its list.
        assertTrue(waitFor(() -> server.records("scenic_comments").size() == 15));

        Ac_MyComment screen = Robolectric.buildActivity(Ac_MyComment.class).setup().get();
        // The spot tab is expected to hold seven comments, the new one included.
        assertTrue(waitFor(() -> rows(list(screen, 0)) == 7 && rows(list(screen, 1)) == 2
                && rows(list(screen, 2)) == 2));
        assertEquals("古村的砖雕", content(list(screen, 0), 0));
        screen.rb_route.performClick();
        assertEquals(1, screen.vp_content.getCurrentItem());
        assertEquals("第1条线路评论", content(list(screen, 1), 1));
        screen.rb_strategy.performClick();
        assertEquals(2, screen.vp_content.getCurrentItem());
        assertEquals("收藏了", content(list(screen, 2), 0));
    }
}

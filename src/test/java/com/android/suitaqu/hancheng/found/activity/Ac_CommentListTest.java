/*
 * Checks that the comment screen for one guide lists that guide's comments and posts a new one. A
 * blank entry is refused with a toast before any request goes out, and requests counts the
 * requests sent. A real entry is sent, shown first with the poster's name and stored with guide
 * and user ids, and the field is cleared. Login comes first so the post carries a signed-in user.
 */
package com.android.suitaqu.hancheng.found.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.circle.Screens;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class Ac_CommentListTest extends Screens {

    @Test
    public void listsAGuidesCommentsAndPostsOneButNoEmptyOne() throws Exception {
        login("lisi", "654321");
        // as the guide screen opens it: the guide's id
        Ac_CommentList screen = Robolectric.buildActivity(Ac_CommentList.class,
                new Intent().putExtra("id", "1")).setup().get();
        ListView list = screen.findViewById(R.id.lv_comment);
        assertTrue(waitFor(() -> rows(list) == 4));
        assertEquals("下次去", ((TextView) row(list, 0).findViewById(R.id.tv_content)).getText().toString());

        EditText input = screen.findViewById(R.id.et_content);
        // Reset so the next check counts only what the blank send might have sent.
        requests.set(0);
        // Spaces only, so the screen must treat text that is empty after trimming as empty.
        input.setText("  ");
        screen.findViewById(R.id.iv_send).performClick();
        assertEquals("请填写评论内容！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, requests.get());

        // the user types in the field, which then has the focus
        input.requestFocus();
        shadowOf(screen).setCurrentFocus(input);
        input.setText("羊肉饸饹");
        screen.findViewById(R.id.iv_send).performClick();
        assertTrue(waitFor(() -> rows(list) == 5));
        // the new comment comes first
        assertEquals("羊肉饸饹", ((TextView) row(list, 0).findViewById(R.id.tv_content)).getText().toString());
        assertEquals("lisi", ((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString());
        List<Map<String, Object>> stored = server.records("found_guide_comments");
        // Index 4 is the fifth stored record, the one just posted after the four that were listed.
        assertEquals("1", stored.get(4).get("guideId"));
        assertEquals("2", stored.get(4).get("userId"));
        assertEquals("", input.getText().toString());
    }
}

/*
 * Tests the comment screen of one post as a logged-in user. It waits for the 2 existing comments
 * in newest-first order, then sends a plain comment and expects it on top. Next it taps another
 * user's comment, which turns the input into a reply to that user, and sends the reply. It checks
 * both the list and the record the test backend stored for the reply.
 */
package com.android.suitaqu.hancheng.circle.activitys;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.circle.Screens;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class Ac_CircleCommentTest extends Screens {

    /**
     * Reads a row's message text from a row freshly made by the adapter.
     */
    private static String message(ListView list, int pos) {
        return ((TextView) row(list, pos).findViewById(R.id.tv_message)).getText().toString();
    }

    @Test
    public void listsCommentsThenCommentsAndReplies() throws Exception {
        // Sending needs a session, so the test logs in first through the real login screen.
        login("zhangsan", "123456");
        // as the feed opens it: the post's id
        Ac_CircleComment screen = Robolectric.buildActivity(Ac_CircleComment.class,
                new Intent().putExtra("id", "1")).setup().get();
        ListView list = screen.findViewById(R.id.lv_comment);
        assertTrue(waitFor(() -> rows(list) == 2));
        // the newest first
        assertEquals("回复 lisi:谢谢", message(list, 0));
        assertEquals("拍得真好", message(list, 1));

        EditText input = screen.findViewById(R.id.et_content);
        input.setText("我也去过");
        screen.findViewById(R.id.send).performClick();
        assertTrue(waitFor(() -> rows(list) == 3));
        assertEquals("我也去过", message(list, 0));

        // a tap on lisi's comment answers lisi
        list.performItemClick(row(list, 2), 2, 2);
        assertEquals("回复 lisi:", input.getHint().toString());
        input.setText("欢迎再来");
        screen.findViewById(R.id.send).performClick();
        assertTrue(waitFor(() -> rows(list) == 4));
        assertEquals("回复 lisi:欢迎再来", message(list, 0));
        // Index 4 is the fifth stored comment, the reply just sent. Its userId 1 is the logged-in
        // user, the same id the like test sees for zhangsan.
        List<Map<String, Object>> stored = server.records("circle_comments");
        assertEquals("2", stored.get(4).get("reply"));
        assertEquals("1", stored.get(4).get("userId"));
        assertEquals("1", stored.get(4).get("write"));
    }
}

/*
 * Checks that the feedback screen sends its text with the surrounding spaces trimmed, and that it
 * closes once the server has stored the text.
 */
package com.android.suitaqu.hancheng.mine.activity;

import com.android.suitaqu.hancheng.mine.MineTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class Ac_FeedbackTest extends MineTest {

    @Test
    public void sendsTheFeedback() throws Exception {
        Ac_Feedback screen = Robolectric.buildActivity(Ac_Feedback.class).setup().get();
        screen.et_feedback.setText("  希望增加更多路线  ");
        screen.bt_send.performClick();
        assertTrue(waitFor(screen::isFinishing));
        // get(0) takes the first stored feedback, so this check relies on no feedback existing
        // before the test.
        assertEquals("希望增加更多路线", server.records("feedback").get(0).get("content"));
    }
}

/*
 * Robolectric checks of the activity detail screen. Each test opens it by id, waits until the
 * loaded name shows, then compares the other fields. One activity leads through its vote button to
 * the sign-up list, passing the activity's id, its name and the given user id. The other activity
 * has ended, and its screen hides that button.
 */
package com.android.suitaqu.hancheng.circle.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.circle.Screens;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class Ac_ActivityDetailTest extends Screens {

    /**
     * Reads a view's text by id; the cast throws if that view is not a TextView.
     */
    private static String text(Ac_ActivityDetail screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void loadsTheActivityByIdAndLeadsToItsVote() throws Exception {
        // as the sign-up list opens it: the activity's id and the post author's id
        Ac_ActivityDetail screen = Robolectric.buildActivity(Ac_ActivityDetail.class,
                new Intent().putExtra("id", "1").putExtra("userid", "2")).setup().get();
        // Details arrive after setup returns, so the name is awaited before the other fields are
        // read.
        assertTrue(waitFor(() -> text(screen, R.id.tv_name).equals("古城摄影大赛")));
        assertEquals("活动详情", text(screen, R.id.toolbar_title));
        assertEquals("韩城古城", text(screen, R.id.tv_address));
        assertEquals("0913-5200000", text(screen, R.id.tv_phone));
        // Start and end show as dates only, joined by a tilde.
        assertEquals("2026-12-01~2026-12-31", text(screen, R.id.tv_date));

        View vote = screen.findViewById(R.id.tv_vote);
        assertEquals(View.VISIBLE, vote.getVisibility());
        vote.performClick();
        Intent signUps = next(screen);
        assertEquals(Ac_ParticipateList.class.getName(), signUps.getComponent().getClassName());
        assertEquals("1", signUps.getStringExtra("activityid"));
        assertEquals("古城摄影大赛", signUps.getStringExtra("activityname"));
        assertEquals("2", signUps.getStringExtra("userid"));
        // Opening the sign-up list also finishes the detail screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anEndedActivityOffersNoVote() throws Exception {
        Ac_ActivityDetail screen = Robolectric.buildActivity(Ac_ActivityDetail.class,
                new Intent().putExtra("id", "2")).setup().get();
        assertTrue(waitFor(() -> text(screen, R.id.tv_name).equals("古城灯会")));
        // an end date without its time
        assertEquals("2026-02-10~2026-02-15", text(screen, R.id.tv_date));
        assertEquals(View.GONE, screen.findViewById(R.id.tv_vote).getVisibility());
    }
}

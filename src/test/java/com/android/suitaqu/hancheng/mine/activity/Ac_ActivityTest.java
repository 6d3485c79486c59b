/*
 * Checks that the events screen sets its title and lists three events from the server, and that
 * tapping the second event opens its detail with that event's id.
 */
package com.android.suitaqu.hancheng.mine.activity;

import android.content.Intent;
import android.widget.TextView;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.circle.activitys.Ac_ActivityDetail;
import com.android.suitaqu.hancheng.mine.MineTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class Ac_ActivityTest extends MineTest {

    @Test
    public void listsTheActivitiesAndOpensOne() throws Exception {
        Ac_Activity screen = Robolectric.buildActivity(Ac_Activity.class).setup().get();
        assertEquals("韩城活动", ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());
        assertTrue(waitFor(() -> rows(screen.list) == 3));
        // getView on the adapter builds a fresh row for position 1, so its text is read without
        // the list being laid out.
        assertEquals("古城灯会", ((TextView) screen.list.getAdapter().getView(1, null, screen.list)
                .findViewById(R.id.tv_name)).getText().toString());

        // Position 1 is the second event, and its id is expected to be 2 in the detail intent.
        shadowOf(screen.list).performItemClick(1);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(Ac_ActivityDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("id"));
    }
}

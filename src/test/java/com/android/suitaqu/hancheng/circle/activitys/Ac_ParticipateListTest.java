/*
 * Tests the sign-up list of one activity as a logged-in user. The screen gets the activity's id,
 * name and image through its intent and should show the name as its title. The test votes for the
 * second entry and expects both its label and its total to change, plus a new vote record on the
 * test backend. A tap on the header should open the activity detail with the same id.
 */
package com.android.suitaqu.hancheng.circle.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.circle.Screens;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class Ac_ParticipateListTest extends Screens {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsSignUpsAndVotes() throws Exception {
        login("zhangsan", "123456");
        // as the activity detail opens it
        Ac_ParticipateList screen = Robolectric.buildActivity(Ac_ParticipateList.class, new Intent()
                .putExtra("activityid", "1").putExtra("activityname", "古城摄影大赛")
                .putExtra("activityimg", server.baseUrl() + "/img/activity1.png")).setup().get();
        ListView list = screen.findViewById(R.id.list);
        // The list loads on its own after setup, so the test waits for its 2 sign-ups.
        assertTrue(waitFor(() -> rows(list) == 2));
        assertEquals("古城摄影大赛", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        View second = row(list, 1);
        assertEquals("lisi", text(second, R.id.tv_username));
        assertEquals("总票数:1", text(second, R.id.tv_count));
        assertEquals("投票", text(second, R.id.tv_praise));

        // The vote goes to the server first, so the test waits for the reloaded row to show the
        // voted label before checking the total went from 1 to 2.
        second.findViewById(R.id.ll_praise).performClick();
        assertTrue(waitFor(() -> text(row(list, 1), R.id.tv_praise).equals("已投")));
        assertEquals("总票数:2", text(row(list, 1), R.id.tv_count));
        // Index 2 is the third vote record, the one just added, which points at sign-up 2 and user
        // 1.
        assertEquals("2", server.records("circle_votes").get(2).get("activitySignId"));
        assertEquals("1", server.records("circle_votes").get(2).get("userId"));

        screen.findViewById(R.id.head).performClick();
        Intent detail = next(screen);
        assertEquals(Ac_ActivityDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("id"));
    }
}

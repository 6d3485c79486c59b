package com.android.suitaqu.hancheng.circle;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.circle.activitys.Ac_Activity;
import com.android.suitaqu.hancheng.circle.models.ActivityBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class Ac_ActivityTest extends Screens {

    @Test
    public void searchesAndPicksARunningActivityOnly() throws Exception {
        // opened by the post screen for its result, with no extras
        Ac_Activity screen = Robolectric.buildActivity(Ac_Activity.class).setup().get();
        ListView list = screen.findViewById(R.id.list);
        assertTrue(waitFor(() -> rows(list) == 3));

        ((EditText) screen.findViewById(R.id.ed_edit)).setText("灯会");
        assertTrue(waitFor(() -> rows(list) == 1));
        assertEquals("已结束", ((TextView) row(list, 0).findViewById(R.id.state)).getText().toString());
        list.performItemClick(row(list, 0), 0, 0);
        assertEquals("此活动已结束", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.ed_edit)).setText("徒步");
        assertTrue(waitFor(() -> rows(list) == 1
                && ((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString().equals("古寨徒步")));
        list.performItemClick(row(list, 0), 0, 0);
        assertTrue(screen.isFinishing());
        assertEquals(808, shadowOf(screen).getResultCode());
        ActivityBean picked = (ActivityBean) shadowOf(screen).getResultIntent().getSerializableExtra("data");
        assertEquals("3", picked.getId());
        assertEquals("古寨徒步", picked.getName());
    }
}

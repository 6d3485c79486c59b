/*
 * One test of the scenic-spot list when no location fix is available. It expects the first page of
 * the backend's scenic records and checks that a row shows its spot's name. Clicking the row must
 * start the scenic detail with the whole spot passed as a serializable extra.
 */
package com.android.suitaqu.hancheng.home.activity;

import android.content.Intent;
import android.view.View;

import com.android.suitaqu.hancheng.local.activity.Ac_ScenicDetail;
import com.android.suitaqu.hancheng.local.beans.LocalScenicBean;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScenicListTest extends HomeScreenTest {

    @Test
    public void spotsListWithoutAFixOpensTheSpot() throws Exception {
        // AMap gives no fix here: the list is asked for at 0,0 and shows no distance
        int spots = Math.min(20, server.records("scenic").size());
        Ac_ScenicList screen = Robolectric.buildActivity(Ac_ScenicList.class, new Intent()).setup().get();
        // The expected row count is the smaller of 20 and the number of records: 35 records give
        // 20 rows, 7 give 7.
        assertTrue(waitFor(() -> rows(screen.lv_list) == spots));
        assertEquals(View.GONE, screen.iv_null.getVisibility());
        String second = String.valueOf(server.records("scenic").get(1).get("name"));
        assertTrue(row(screen.lv_list, 1).contains(second));

        // The view argument is null; position 1 and id 1 pick the second record, whose name was
        // read above.
        screen.lv_list.performItemClick(null, 1, 1);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(Ac_ScenicDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals(second, ((LocalScenicBean) detail.getSerializableExtra("detail")).getName());
    }
}

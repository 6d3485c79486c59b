/*
 * Opens the hotel list through GuideHost with type "3" and name "酒店预定", then waits for its two
 * rows. It checks the first row's title and area label, then clicks the second row. It expects
 * Ac_Traffic with that hotel's title, content and record.
 */
package com.android.suitaqu.hancheng.home.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.android.suitaqu.hancheng.BackendTest;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.home.activity.Ac_Traffic;
import com.android.suitaqu.hancheng.home.beans.GuideType;

import org.junit.Test;

import static com.android.suitaqu.hancheng.home.fragment.GuideHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hotel list, as the home tab's "酒店预定" menu entry opens it. */
public class VerticalListFragmentTest extends BackendTest {
    @Test
    public void listsTheHotelsAndOpensOne() throws Exception {
        GuideHost host = new GuideHost("3", "酒店预定");
        ListView list = host.fragment(VerticalListFragment.class).gv_strategy;
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 2));
        // Passing null as convertView makes the adapter build a fresh row instead of recycling
        // one, so the text read from it belongs to item 0 only.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("古城客栈", text(row, R.id.tv_title));
        assertEquals("古城", text(row, R.id.tv_lable2));

        // Position 1 and id 1 select the second hotel, 司马迁大酒店, whose record id "32" is checked
        // below. The view passed is the first row's, so the test passes only if the click handler
        // goes by position.
        list.performItemClick(row, 1, 1);
        Intent intent = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(Ac_Traffic.class.getName(), intent.getComponent().getClassName());
        assertEquals("司马迁大酒店", intent.getStringExtra("title"));
        assertEquals("<p>城区酒店。</p>", intent.getStringExtra("content"));
        assertEquals("32", ((GuideType) intent.getSerializableExtra("data")).getId());
    }
}

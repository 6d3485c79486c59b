/*
 * Checks that Ac_Strategy picks its fragment from the extras. Type "5" alone gives
 * TrafficFragment, with the name as toolbar title. The same type with source "local" gives
 * StrategyFragment, whose grid lists two travel guides.
 */
package com.android.suitaqu.hancheng.local.activity;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.home.fragment.StrategyFragment;
import com.android.suitaqu.hancheng.home.fragment.TrafficFragment;
import com.android.suitaqu.hancheng.local.LocalTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class Ac_StrategyTest extends LocalTest {

    @Test
    public void showsTheFragmentOfTheType() throws Exception {
        Ac_Strategy traffic = Robolectric.buildActivity(Ac_Strategy.class,
                new Intent().putExtra("type", "5").putExtra("name", "交通")).setup().get();
        assertEquals("交通", ((TextView) traffic.findViewById(R.id.toolbar_title)).getText().toString());
        assertTrue(traffic.fragments.get(0) instanceof TrafficFragment);

        // the local tab's guides: travel guides in the guide list
        Ac_Strategy all = Robolectric.buildActivity(Ac_Strategy.class, new Intent().putExtra("name", "攻略").putExtra("type", "5").putExtra("source", "local")).setup().get();
        assertEquals("攻略", ((TextView) all.findViewById(R.id.toolbar_title)).getText().toString());
        assertTrue(all.fragments.get(0) instanceof StrategyFragment);
        // The grid is found through the fragment's view, so setup must have attached the fragment
        // by now.
        GridView guides = all.fragments.get(0).getView().findViewById(R.id.gv_strategy);
        assertTrue(waitFor(() -> guides.getAdapter().getCount() == 2));
    }
}

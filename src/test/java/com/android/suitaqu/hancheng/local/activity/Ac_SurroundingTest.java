/*
 * Opens the nearby places of spot "1" and checks the three tab names taken from the menu. The food
 * page must be a grid and the lodging page a list, each page must load two places, and checking
 * the third tab must turn the pager to page 2. find searches depth-first for the first
 * RecyclerView under a view.
 */
package com.android.suitaqu.hancheng.local.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.android.suitaqu.hancheng.local.LocalTest;
import com.android.suitaqu.hancheng.local.fragment.SurroundingGrid;
import com.android.suitaqu.hancheng.local.fragment.SurroundingList;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class Ac_SurroundingTest extends LocalTest {

    @Test
    public void tabsFromTheMenuEachPageListsItsPlaces() throws Exception {
        Ac_Surrounding nearby = Robolectric.buildActivity(Ac_Surrounding.class,
                new Intent().putExtra("scenicId", "1")).setup().get();
        // The three pages exist only once waitFor sees them, so the tab and page checks come after
        // this wait.
        assertTrue(waitFor(() -> nearby.fragments.size() == 3));
        assertEquals("美食", nearby.rb_one.getText().toString());
        assertEquals("住宿", nearby.rb_two.getText().toString());
        assertEquals("娱乐", nearby.rb_three.getText().toString());
        assertTrue(nearby.fragments.get(0) instanceof SurroundingGrid);
        assertTrue(nearby.fragments.get(1) instanceof SurroundingList);

        // the grid asks at once; the list once the location client answered, here without a fix
        View grid = nearby.fragments.get(0).getView();
        View list = nearby.fragments.get(1).getView();
        // find digs the RecyclerView out of the view with that id and returns null if none lies
        // under it.
        RecyclerView grid2 = find(grid.findViewById(com.android.suitaqu.hancheng.R.id.pull_refresh_list));
        assertTrue(waitFor(() -> grid2.getAdapter().getItemCount() == 2));
        // The list fragment's location callback is driven here with a null location, which lets
        // the list go on to ask for its places.
        noFix(nearby.fragments.get(1));
        android.widget.ListView places = list.findViewById(com.android.suitaqu.hancheng.R.id.lv_didao);
        assertTrue(waitFor(() -> rows(places) == 2));

        // Checking the third radio button moves the pager to page index 2.
        nearby.rb_three.setChecked(true);
        assertEquals(2, nearby.vp_content.getCurrentItem());
    }

    private static RecyclerView find(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        // The loop checks instanceof before casting, so a leaf view ends the search without
        // visiting children.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}

/*
 * Opens the photo grid for scenic "1" and waits for its three photos with the empty-data view
 * hidden. It taps the second photo and follows the intent into Ac_Slide, checking the page counter
 * and pager position there.
 */
package com.android.suitaqu.hancheng.local.activity;

import android.content.Intent;
import android.view.View;

import com.android.suitaqu.hancheng.local.LocalTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class Ac_PhotoListTest extends LocalTest {

    @Test
    public void aPhotoOpensThePagerAtIt() throws Exception {
        Ac_PhotoList photos = Robolectric.buildActivity(Ac_PhotoList.class, new Intent().putExtra("id", "1")).setup().get();
        // The null check keeps the condition from throwing while the grid has no adapter yet.
        assertTrue(waitFor(() -> photos.gv_photo.getAdapter() != null && photos.gv_photo.getAdapter().getCount() == 3));
        assertEquals(View.GONE, photos.nulldata.getVisibility());

        photos.gv_photo.performItemClick(null, 1, 1);
        Intent next = shadowOf(photos).getNextStartedActivity();
        assertEquals(Ac_Slide.class.getName(), next.getComponent().getClassName());
        // Building Ac_Slide from the captured intent runs it with exactly the extras the grid
        // passed. The counter therefore reads "2/3": index 1 shown one-based over three photos.
        Ac_Slide slide = Robolectric.buildActivity(Ac_Slide.class, next).setup().get();
        assertEquals("2/3", slide.tv_num.getText().toString());
        assertEquals(1, slide.vp_photo.getCurrentItem());
        // Setting item 2 changes the counter to "3/3" right away, so the counter follows page
        // changes. The third page's fragment must also have built its view.
        slide.vp_photo.setCurrentItem(2);
        assertEquals("3/3", slide.tv_num.getText().toString());
        assertNotNull(slide.fragments.get(2).getView());
    }
}

/*
 * Builds the moment slides from photo records 3 and 4, opened at index 1. It checks that the
 * counter and title follow the shown moment as the pager moves back to the first.
 */
package com.android.suitaqu.hancheng.local.activity;

import android.content.Intent;

import com.android.suitaqu.hancheng.local.LocalTest;
import com.android.suitaqu.hancheng.local.beans.PlaynowBean;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

public class Ac_SlidePlayTest extends LocalTest {

    @Test
    public void showsEachMomentWithItsText() {
        ArrayList<PlaynowBean> moments = new ArrayList<>();
        moments.add(record("scenic_photos", 3, PlaynowBean.class));
        moments.add(record("scenic_photos", 4, PlaynowBean.class));
        Ac_SlidePlay play = Robolectric.buildActivity(Ac_SlidePlay.class,
                new Intent().putExtra("index", 1).putExtra("data", moments)).setup().get();
        // Index 1 is the second of two moments, so the counter reads "2/2" and the title is that
        // record's text.
        assertEquals("2/2", play.tv_num.getText().toString());
        assertEquals("看家楼", play.tv_title.getText().toString());

        play.vp_photo.setCurrentItem(0);
        assertEquals("1/2", play.tv_num.getText().toString());
        assertEquals("四合院的门楼", play.tv_title.getText().toString());
    }
}

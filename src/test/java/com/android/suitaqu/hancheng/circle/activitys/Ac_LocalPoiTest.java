package com.android.suitaqu.hancheng.circle.activitys;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.circle.Screens;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class Ac_LocalPoiTest extends Screens {

    @Test
    public void aFailedLocationShowsTheFailureAndNoPlaces() throws Exception {
        // opened by the post screen for its result, with no extras
        Ac_LocalPoi screen = Robolectric.buildActivity(Ac_LocalPoi.class).setup().get();
        TextView notice = screen.findViewById(R.id.tv_local);
        // Runs the start-up work, so the notice shows the screen's own waiting text.
        settle();
        // no fix yet: the screen waits
        assertEquals("正在定位...", notice.getText().toString());

        // AMap's client answers nothing here; it reports a failure to the screen's listener so
        AMapLocation failure = new AMapLocation("");
        failure.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
        // The test calls the listener field directly, so it must stay visible from this package.
        screen.locationListener.onLocationChanged(failure);
        settle();
        assertEquals("定位失败！", notice.getText().toString());
        // The label and the toast end in different exclamation marks, so each is compared as
        // written.
        assertEquals("定位失败!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_local).getVisibility());
        assertEquals(0, rows((ListView) screen.findViewById(R.id.pois)));
        // A failure leaves the screen open with the notice visible and the list empty.
        assertFalse(screen.isFinishing());
    }
}

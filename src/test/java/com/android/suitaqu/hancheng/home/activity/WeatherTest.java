/*
 * One test of the weather screen when AMap's weather search fails. The screen takes its title from
 * the city extra, logs the failure under its tag and leaves the temperature and today's text
 * empty.
 */
package com.android.suitaqu.hancheng.home.activity;

import android.content.Intent;
import android.widget.TextView;

import com.android.suitaqu.hancheng.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WeatherTest extends HomeScreenTest {

    @Test
    public void failedWeatherSearchLeavesTheCityWithoutReadings() throws Exception {
        // the home tab opens it with the located city; AMap's servers can't be reached here
        Ac_Weather weather = Robolectric.buildActivity(Ac_Weather.class,
                new Intent().putExtra("city", "韩城市")).setup().get();
        assertEquals("韩城市", ((TextView) weather.findViewById(R.id.toolbar_title)).getText().toString());
        // The search answers asynchronously, so the test waits for the first log entry under this
        // tag before reading the views.
        assertTrue(waitFor(() -> !ShadowLog.getLogsForTag("asdasd1111").isEmpty()));
        assertEquals("查询天气失败", ShadowLog.getLogsForTag("asdasd1111").get(0).msg);
        // Both fields still empty shows that no reading was written after the failure.
        assertEquals("", weather.temperature.getText().toString());
        assertEquals("", weather.today_white.getText().toString());
    }
}

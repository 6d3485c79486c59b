/*
 * Checks the live camera screen with two scenic records. The first has a monitor URL: the video
 * view shows and plays that URL and the prompt is hidden. The second shows the prompt and hides
 * the video.
 */
package com.android.suitaqu.hancheng.local.activity;

import android.content.Intent;
import android.view.View;

import com.android.suitaqu.hancheng.local.LocalTest;
import com.android.suitaqu.hancheng.local.beans.LocalScenicBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowVideoView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class Ac_PlayTest extends LocalTest {

    @Test
    public void playsTheSpotsCameraOrSaysThereIsNone() {
        // record copies row 0 of "scenic" through Gson into a LocalScenicBean, the type the screen
        // reads from its "data" extra.
        LocalScenicBean live = record("scenic", 0, LocalScenicBean.class);
        Ac_Play play = Robolectric.buildActivity(Ac_Play.class, new Intent().putExtra("data", live)).setup().get();
        assertEquals(View.VISIBLE, play.videoPlayer.getVisibility());
        assertEquals(View.GONE, play.ll_prompt.getVisibility());
        assertEquals(live.getMonitorUrls(), shadowOf(play.videoPlayer).getVideoURIString());
        // ShadowVideoView records calls made on the view, so START means the screen called start
        // after setting the URI.
        assertEquals(ShadowVideoView.START, shadowOf(play.videoPlayer).getCurrentVideoState());

        Ac_Play none = Robolectric.buildActivity(Ac_Play.class,
                new Intent().putExtra("data", record("scenic", 1, LocalScenicBean.class))).setup().get();
        assertEquals(View.GONE, none.videoPlayer.getVisibility());
        assertEquals(View.VISIBLE, none.ll_prompt.getVisibility());
    }
}

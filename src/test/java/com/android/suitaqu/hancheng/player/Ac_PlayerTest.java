/*
 * Opens the player with url and title extras, as the video lists do. It checks that the toolbar
 * shows the title and that the VideoView was handed the backend's video URL and started.
 */
package com.android.suitaqu.hancheng.player;

import android.content.Intent;
import android.widget.TextView;
import android.widget.VideoView;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.circle.Screens;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowVideoView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class Ac_PlayerTest extends Screens {

    @Test
    public void playsTheVideoUnderItsTitle() {
        // as the video lists open it
        Ac_Player screen = Robolectric.buildActivity(Ac_Player.class, new Intent()
                .putExtra("url", server.baseUrl() + "/video/gucheng.mp4").putExtra("title", "韩城古城航拍"))
                .setup().get();
        assertEquals("韩城古城航拍", ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());
        VideoView video = screen.findViewById(R.id.video);
        assertEquals(server.baseUrl() + "/video/gucheng.mp4", shadowOf(video).getVideoURIString());
        // START is the state that Robolectric's video view shadow records once start has been
        // called.
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
    }
}

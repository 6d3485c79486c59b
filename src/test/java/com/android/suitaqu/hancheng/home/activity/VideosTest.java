/*
 * Tests of the video list and the video page. A list row starts the player with the video's title
 * and a URL built on the server's base address. The video page shows its player only when it is
 * given a url extra, and otherwise shows a prompt.
 */
package com.android.suitaqu.hancheng.home.activity;

import android.content.Intent;
import android.view.View;

import com.android.suitaqu.hancheng.player.Ac_Player;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideosTest extends HomeScreenTest {

    @Test
    public void videoListOpensThePlayer() throws Exception {
        Ac_Videos screen = Robolectric.buildActivity(Ac_Videos.class, new Intent()).setup().get();
        assertTrue(waitFor(() -> rows(screen.lv_video) == 2));
        // row returns the whole row's text, so for the second row it is exactly the title.
        assertEquals("司马迁祠", row(screen.lv_video, 1));
        screen.lv_video.performItemClick(null, 1, 1);
        Intent player = shadowOf(screen).getNextStartedActivity();
        assertEquals(Ac_Player.class.getName(), player.getComponent().getClassName());
        assertEquals("司马迁祠", player.getStringExtra("title"));
        // The URL is the server's base address followed by the video's path.
        assertEquals(server.baseUrl() + "/video/simaqian.mp4", player.getStringExtra("url"));
    }

    @Test
    public void videoPageShowsThePlayerOrTheNoVideoPrompt() {
        // With a url extra the player is shown and the prompt hidden.
        Ac_VideosDetail playing = Robolectric.buildActivity(Ac_VideosDetail.class,
                new Intent().putExtra("url", server.baseUrl() + "/video/gucheng.mp4")).setup().get();
        assertEquals(View.VISIBLE, playing.videoPlayer.getVisibility());
        assertEquals(View.GONE, playing.ll_prompt.getVisibility());

        // Without a url extra the page hides the player and shows the prompt instead.
        Ac_VideosDetail none = Robolectric.buildActivity(Ac_VideosDetail.class, new Intent()).setup().get();
        assertEquals(View.GONE, none.videoPlayer.getVisibility());
        assertEquals(View.VISIBLE, none.ll_prompt.getVisibility());
        // The prompt's texts come to exactly the no-video message.
        assertEquals("暂无视频", texts(none.ll_prompt));
    }
}

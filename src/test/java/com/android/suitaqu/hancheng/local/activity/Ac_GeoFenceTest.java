/*
 * Covers the scenic audio guide. The screen built from the first scenic record lists its two
 * spots, and a tap on the second plays its first voice url through the shared SuitaquMediaPlayer
 * instance and shows the audio controls. A second test plays an url the server lacks and expects
 * the error state, with no file kept under the url's md5 in the files dir.
 */
package com.android.suitaqu.hancheng.local.activity;

import android.content.Intent;
import android.view.View;

import ashy.earl.util.Util;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.utils.SuitaquMediaPlayer;
import com.android.suitaqu.hancheng.local.LocalTest;
import com.android.suitaqu.hancheng.local.beans.LocalScenicBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class Ac_GeoFenceTest extends LocalTest {

    @Test
    public void listsTheSightsAndATapPlaysItsGuide() throws Exception {
        // record reads the first "scenic" record from the server as a LocalScenicBean.
        LocalScenicBean scenic = record("scenic", 0, LocalScenicBean.class);
        Ac_GeoFence guide = Robolectric.buildActivity(Ac_GeoFence.class, new Intent().putExtra("data", scenic)).setup().get();
        assertEquals("司马迁祠", guide.tv_name.getText().toString());
        assertEquals(2, guide.rv_scenicSpot.getAdapter().getItemCount());
        View player = guide.findViewById(R.id.playProgress);

        // Every source reports a 1000 ms duration and no preparation delay, so Robolectric's media
        // player can prepare any url.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Measure and layout create the spot rows' view holders; before that position 1 has none
        // to click.
        guide.rv_scenicSpot.measure(0, 0);
        guide.rv_scenicSpot.layout(0, 0, 1000, 1000);
        guide.rv_scenicSpot.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("太史公墓", guide.tv_playing.getText().toString());
        // The state comes from the shared player instance, the same one the spot tap used.
        SuitaquMediaPlayer.StateInfo state = SuitaquMediaPlayer.getInstance().getCurrentState();
        assertEquals(scenic.getScenicSpotsList().get(1).getSpotVoiceList().get(0).getUrl(), state.url);
        // Any state other than stop shows that playback of the tapped spot's voice has begun.
        assertNotEquals(SuitaquMediaPlayer.StateInfo.STATE_STOP, state.state);
        // the audio controls show while a guide plays
        assertTrue(waitFor(() -> ((View) player.getParent()).isShown()));
    }

    @Test
    public void aGuideTheServerLacksEndsInErrorAndIsNotKept() throws Exception {
        SuitaquMediaPlayer player = SuitaquMediaPlayer.getInstance();
        String url = server.baseUrl() + "/audio/missing.mp3";
        player.playNewMedia(url);
        assertTrue(waitFor(() -> player.getCurrentState().state == SuitaquMediaPlayer.StateInfo.STATE_ERROR));
        // The cache file name is the md5 of the url, so its absence shows a failed download keeps
        // nothing.
        assertFalse(new File(RuntimeEnvironment.getApplication().getFilesDir(), Util.md5(url)).exists());
    }
}

/*
 * Video screen. initView sets the title from the extra, finds the VideoView inside lla and
 * attaches a MediaController anchored to it. initData then sets the URI from the extra and starts
 * playback, so it depends on initView having set videoView. onDestroy stops playback before the
 * base class tears down.
 */
package com.android.suitaqu.hancheng.player;

import android.net.Uri;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;
import butterknife.BindView;
import com.android.suitaqu.hancheng.BaseActivity;
import com.android.suitaqu.hancheng.R;

/**
 * Plays the video of extra "url" under the title of extra "title"; lla holds the player.
 */
public class Ac_Player extends BaseActivity {
    @BindView(R.id.lla)
    View lla;
    private VideoView videoView;

    @Override
    public int getContentViewId() {
        return R.layout.ac_player;
    }

    @Override
    public int setTitle() {
        // Returns 0 in place of a string resource; the title text is set by setTitleStr in
        // initView.
        return 0;
    }

    @Override
    public void initView() {
        setTitleStr(getIntent().getStringExtra("title"));
        videoView = (VideoView) lla.findViewById(R.id.video);
        MediaController controller = new MediaController(this);
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
    }

    @Override
    public void initData() {
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
        videoView.start();
    }

    @Override
    protected void onDestroy() {
        videoView.stopPlayback();
        super.onDestroy();
    }
}

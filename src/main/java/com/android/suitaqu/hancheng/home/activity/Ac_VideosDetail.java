/*
 * Plays a single video whose address comes in the "url" extra, or shows a prompt view when that
 * extra is empty or absent. initView attaches a MediaController and sets the first source.
 * onResume sets the source again and starts it, and onPause stops playback. Playback therefore
 * runs only while the activity is in the foreground and starts over from the beginning after each
 * resume.
 */
package com.android.suitaqu.hancheng.home.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.BindView;

import com.android.suitaqu.hancheng.BaseActivity;
import com.android.suitaqu.hancheng.R;

/**
 * Description: 影像播放
 */

public class Ac_VideosDetail extends BaseActivity {
    @BindView(R.id.roothead)
    View roothead;
    @BindView(R.id.videoPlayer)
    VideoView videoPlayer;
    @BindView(R.id.ll_prompt)
    View ll_prompt;
    private Intent intent;
    private String url;
    @Override
    public int getContentViewId() {
        transparentWindow();
        return R.layout.ac_videos_detail;
    }

    @Override
    public void initView() {
        setStateBarTop(roothead);
        intent=getIntent();
        url = intent.getStringExtra("url");
        // TextUtils.isEmpty covers both a missing extra and an empty string.
        if (!TextUtils.isEmpty(url)){
            Uri uri = Uri.parse(url);
            videoPlayer.setMediaController(new MediaController(this));
            videoPlayer.setVideoURI(uri);
            videoPlayer.setVisibility(View.VISIBLE);
            ll_prompt.setVisibility(View.GONE);
        }else{
            videoPlayer.setVisibility(View.GONE);
            ll_prompt.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public int setTitle() {
        return R.string.videos;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(url)){
            // The URI is set again because stopPlayback in onPause released the previous player.
            videoPlayer.setVideoURI(Uri.parse(url));
            videoPlayer.start();
            videoPlayer.requestFocus();
            videoPlayer.setVisibility(View.VISIBLE);
            ll_prompt.setVisibility(View.GONE);
        }else{
            videoPlayer.setVisibility(View.GONE);
            ll_prompt.setVisibility(View.VISIBLE);
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        if (!TextUtils.isEmpty(url)){
            // stopPlayback releases the player; onResume rebuilds it from url.
            videoPlayer.stopPlayback();
            videoPlayer.setVisibility(View.VISIBLE);
            ll_prompt.setVisibility(View.GONE);
        }else{
            videoPlayer.setVisibility(View.GONE);
            ll_prompt.setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Plays a stream for a scenic spot in a VideoView. The address comes from getMonitorUrls on the
 * LocalScenicBean "data" extra, or on the ScenicBean "scenicBean" extra when "data" is absent.
 * Each lifecycle step repeats the same empty check: with an address the video shows and the prompt
 * hides, and without one the prompt shows instead. initView attaches a MediaController and sets
 * the URI, onResume sets it again and starts playback, and onPause stops it.
 */
package com.android.suitaqu.hancheng.local.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.BindView;

import com.android.suitaqu.hancheng.BaseActivity;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.local.beans.LocalScenicBean;
import com.android.suitaqu.hancheng.local.beans.ScenicBean;

public class Ac_Play extends BaseActivity {
    @BindView(R.id.videoPlayer)
    VideoView videoPlayer;
    @BindView(R.id.ll_prompt)
    View ll_prompt;
    private LocalScenicBean localScenicBean;
    private Intent intent;
    private ScenicBean scenicBean;

    @Override
    public int getContentViewId() {
        return R.layout.ac_play;
    }

    @Override
    public void initView() {
        intent = getIntent();
        localScenicBean = (LocalScenicBean) intent.getSerializableExtra("data");
        scenicBean = (ScenicBean) intent.getSerializableExtra("scenicBean");
        // The "data" bean wins whenever it is present. The ScenicBean is read only when "data" is
        // null.
        if (!TextUtils.isEmpty(localScenicBean == null ? scenicBean.getMonitorUrls() : localScenicBean.getMonitorUrls())) {
            Uri uri = Uri.parse(localScenicBean == null ? scenicBean.getMonitorUrls() : localScenicBean.getMonitorUrls());//设置视频路径；将路径转换成URI
            videoPlayer.setMediaController(new MediaController(this));
            videoPlayer.setVideoURI(uri);
            videoPlayer.setVisibility(View.VISIBLE);
            ll_prompt.setVisibility(View.GONE);
        }else {
            videoPlayer.setVisibility(View.GONE);
            ll_prompt.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!TextUtils.isEmpty(localScenicBean == null ? scenicBean.getMonitorUrls() : localScenicBean.getMonitorUrls())) {
            // stopPlayback in onPause releases the player, so the source is set again here before
            // start on every resume.
            videoPlayer.setVideoURI(Uri.parse(localScenicBean == null ? scenicBean.getMonitorUrls() : localScenicBean.getMonitorUrls()));
            videoPlayer.start();  //开始播放
            videoPlayer.requestFocus();//主动请求焦点
            videoPlayer.setVisibility(View.VISIBLE);
            ll_prompt.setVisibility(View.GONE);
        } else {
            videoPlayer.setVisibility(View.GONE);
            ll_prompt.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //停止播放
        if (!TextUtils.isEmpty(localScenicBean == null ? scenicBean.getMonitorUrls() : localScenicBean.getMonitorUrls())) {
            // Only playback stops here. The visibility calls repeat the state that initView
            // already set for this address.
            videoPlayer.stopPlayback();
            videoPlayer.setVisibility(View.VISIBLE);
            ll_prompt.setVisibility(View.GONE);
        } else {
            videoPlayer.setVisibility(View.GONE);
            ll_prompt.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int setTitle() {
        return R.string.play;
    }
}

package com.android.suitaqu.hancheng.local.activity;

import android.view.View;

/**
 * The scenic detail opened by a scenic spot's id alone (extra "id"): the same screen, showing the
 * spot once getScenicDetailById has sent it.
 */
public class Ac_ScenicDetailById extends Ac_ScenicDetail {
    private String id;

    @Override
    public void initView() {
        id = getIntent().getStringExtra("id");
        super.initView();
        // nothing to open before the spot has come
        scrollView.setVisibility(View.INVISIBLE);
        tourguide.setVisibility(View.INVISIBLE);
    }

    @Override
    public void initData() {
        // Posted to the view's queue so it runs after the current layout pass and the spinner is
        // visible when loadDetail starts.
        srl_refresh.post(() -> {
            srl_refresh.setRefreshing(true);
            loadDetail();
        });
    }

    @Override
    protected String scenicId() {
        // Before a spot has loaded, the id from the extra is the answer; after that, the loaded
        // spot's own id is.
        return localScenicBean == null ? id : localScenicBean.getId();
    }
}

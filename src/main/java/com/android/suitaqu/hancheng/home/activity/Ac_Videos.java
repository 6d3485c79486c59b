/*
 * Lists videos fetched from the server and opens the player for the tapped one. initView creates
 * the adapter over the videoBeen list and sets the click handler. initData aligns the header under
 * the status bar and starts the fetch, whose success callback replaces videoBeen and hands it to
 * the adapter. The click handler reads videoBeen by position, so the handler and the adapter must
 * hold the same list.
 */
package com.android.suitaqu.hancheng.home.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.android.suitaqu.hancheng.BaseActivity;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.model.SuperListModel;
import com.android.suitaqu.hancheng.commom.okhttp.HttpRequestUtils;
import com.android.suitaqu.hancheng.commom.okhttp.RequestListCallBack;
import com.android.suitaqu.hancheng.commom.utils.MyStringUtils;
import com.android.suitaqu.hancheng.found.beans.VideoBean;
import com.android.suitaqu.hancheng.home.adapter.VideosAdapter;
import com.android.suitaqu.hancheng.player.Ac_Player;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Description: 影像
 */


public class Ac_Videos extends BaseActivity {
    @BindView(R.id.roothead)
    View roothead;
    @BindView(R.id.lv_video)
    ListView lv_video;
    private VideosAdapter videosAdapter;
    private ArrayList<VideoBean> videoBeen = new ArrayList<>();
    private HttpRequestUtils requestUtils;

    @Override
    public int getContentViewId() {
        transparentWindow();
        return R.layout.ac_videos;
    }

    @Override
    public void initView() {
        requestUtils = new HttpRequestUtils(this);
        videosAdapter = new VideosAdapter(this, videoBeen);
        lv_video.setAdapter(videosAdapter);
        lv_video.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Ac_Videos.this, Ac_Player.class);
                // The URL goes through MyStringUtils.isHttpUrl before being passed on, and the
                // item name becomes the player's title extra.
                intent.putExtra("url", MyStringUtils.isHttpUrl(videoBeen.get(position).getUrl()));
                intent.putExtra("title", videoBeen.get(position).getName());
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        setStateBarTop(roothead);
        getyingxiang();
    }

    @Override
    public int setTitle() {
        return R.string.videos;
    }

    public void getyingxiang() {
        Type type = new TypeToken<SuperListModel<VideoBean>>() {
        }.getType();
        HashMap<String, String> parmars = new HashMap<>();
        // pageSize is fixed at 20, and no further page is ever requested.
        parmars.put("pageSize", "20");
        requestUtils.doPostList("https://travel-api.example/a/ios/getYingxiangListByAreaId", type, parmars,
                new RequestListCallBack() {
                    @Override
                    public void onSuccess(SuperListModel response) {
                        // Replacing the field keeps the click handler's position lookup in step
                        // with what the adapter shows.
                        videoBeen = response.getData();
                        videosAdapter.setList(videoBeen);
                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                }, true);
    }
}

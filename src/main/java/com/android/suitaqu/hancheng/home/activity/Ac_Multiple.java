/*
 * Shows a paged list of GuideType entries for the id passed in the intent, and reports the device
 * location to the adapter. getDiDao builds the request and keeps the last response in
 * superListModel. "up" reloads from the start and replaces diDaoBeen. "down" asks for the next
 * page and appends to it. Location runs alongside the first load: each fix stores lat/lng and
 * pushes them to diDaoAdapter, and a failure resets both to -1.
 */
package com.android.suitaqu.hancheng.home.activity;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.weather.LocalWeatherLive;
import com.android.suitaqu.hancheng.BaseActivity;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.listener.CustomLocationCallback;
import com.android.suitaqu.hancheng.commom.listener.CustomOnMenuClick;
import com.android.suitaqu.hancheng.commom.model.SuperListModel;
import com.android.suitaqu.hancheng.commom.okhttp.HttpRequestUtils;
import com.android.suitaqu.hancheng.commom.okhttp.RequestListCallBack;
import com.android.suitaqu.hancheng.commom.utils.SpacesItemDecoration;
import com.android.suitaqu.hancheng.commom.weiget.LocaltionUtils;
import com.android.suitaqu.hancheng.commom.weiget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.android.suitaqu.hancheng.home.adapter.DiDaoAdapter;
import com.android.suitaqu.hancheng.home.beans.GuideType;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class Ac_Multiple extends BaseActivity {

    @BindView(R.id.pull_refresh_list)
    PullLoadMoreRecyclerView pull_refresh_list;

    private HttpRequestUtils requestUtils;
    private ArrayList<GuideType> diDaoBeen;
    private DiDaoAdapter diDaoAdapter;
    private SuperListModel superListModel;
    private Intent intent;
    private String title;
    private String id;
    private String type;
    //定位相关
    private LocaltionUtils localtionUtils;
    //定位参数
    private double lat = -1;
    private double lng = -1;

    @Override
    public int getContentViewId() {
        return R.layout.ac_multiple;
    }

    @Override
    public void initView() {

        intent = getIntent();
        title = intent.getStringExtra("title");
        id = intent.getStringExtra("id");
        // Read from the intent along with title and id. Only id is sent with the request.
        type = intent.getStringExtra("type");

        setTitleStr(title);

        requestUtils = new HttpRequestUtils(this);

        pull_refresh_list.setLinearLayout();

        pull_refresh_list.setGridLayout(2);

        pull_refresh_list.setStaggeredGridLayout(2);

        SpacesItemDecoration decoration = new SpacesItemDecoration(10);

        // The decoration is built with a spacing of 10 and applies to every item.
        pull_refresh_list.addItemDecoration(decoration);

        pull_refresh_list.setFooterViewBackgroundColor(R.color.tf4f4f4);

        // customOnMenuClick is a field initializer, so it is already set when the adapter is
        // created here. diDaoBeen is the list the first response replaces.
        diDaoAdapter = new DiDaoAdapter(diDaoBeen, this, customOnMenuClick);
        pull_refresh_list.setAdapter(diDaoAdapter);

        pull_refresh_list.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from the first page, and load-more fetches the
                // following one.
                getDiDao("up", false);
            }

            @Override
            public void onLoadMore() {
                getDiDao("down", false);
            }
        });

        // The first load passes isShow true, while refresh and load-more pass false.
        getDiDao("up", true);

        //定位
        localtionUtils = new LocaltionUtils(this, new CustomLocationCallback() {
            @Override
            public void Callback(AMapLocation loc) {
                // A fix goes straight to the adapter. The failure branch only resets the fields
                // and does not call setLatitude.
                lat = loc.getLatitude();
                lng = loc.getLongitude();
                diDaoAdapter.setLatitude(lat, lng);
            }

            @Override
            public void Callback(LocalWeatherLive weatherlive) {
            }

            @Override
            public void onFailure(String error) {
                lat = -1;
                lng = -1;
            }
        });
        // initLocaltion is called before startLocation.
        localtionUtils.initLocaltion();
        localtionUtils.startLocation();

    }

    @Override
    public void initData() {

    }

    @Override
    public int setTitle() {
        return R.string.app_name;
    }


    /**
     * The click handler is empty, so taps reported by the adapter do nothing.
     */
    private CustomOnMenuClick customOnMenuClick=new CustomOnMenuClick() {
        @Override
        public void click(View v, int pos) {
        }
    };

    /**
     * 获取滴道列表
     */
    public void getDiDao(final String loadType, boolean isShow) {
        // Pages hold 5 items. pageNo is added only for "down" after at least one response. For
        // example, if the last response reported page 2, load-more sends pageNo 3, while "up"
        // sends no pageNo at all.
        HashMap<String, String> parmars = new HashMap<>();
        Type type=new TypeToken<SuperListModel<GuideType>>(){}.getType();
        parmars.put("id",id);
        parmars.put("pageSize","5");
        if (loadType.equals("down") && superListModel != null) {
            parmars.put("pageNo", "" + (superListModel.getPageNo() + 1));
        }

        requestUtils.doGetList("https://city-guide.example/a/ios/getDiDaoListById", type, parmars, new RequestListCallBack() {
            @Override
            public void onSuccess(SuperListModel response) {
                superListModel = response;
                pull_refresh_list.setPullLoadMoreCompleted();
                // Load-more is switched off first, then switched on again below only when the
                // response is not the last page.
                pull_refresh_list.setPushRefreshEnable(false);
                // "down" appends the new page to the current list, and any other loadType replaces
                // the list with the response data.
                if (loadType.equals("down")) {
                    diDaoBeen.addAll(superListModel.getData());
                } else {
                    diDaoBeen = superListModel.getData();
                }
                if (superListModel.isLastPage()) {
                    pull_refresh_list.setPushRefreshEnable(false);
                } else {
                    pull_refresh_list.setPushRefreshEnable(true);
                }

                // The adapter gets the list after either the append or the replacement, so it
                // always shows the whole accumulated result.
                diDaoAdapter.setDatas(diDaoBeen);
            }

            @Override
            public void onFailure(String error) {
                // On failure the pull or load indicator is stopped and load-more is disabled. The
                // list and superListModel keep their previous values.
                pull_refresh_list.setPullLoadMoreCompleted();
                pull_refresh_list.setPushRefreshEnable(false);
            }
        }, isShow);
    }


}

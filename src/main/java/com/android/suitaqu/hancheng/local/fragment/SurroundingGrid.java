/*
 * Lists nearby GuideType entries for the FeaturesBean passed under "data" in a pull-to-refresh
 * recycler, and shows an empty-state image when there are none. initView reads the id, sets up the
 * list and adapter, sends a first request with coordinates 0,0, then starts location. A location
 * fix or a location failure stores coordinates and requests page one again, so startup can send
 * two requests. getDiDao builds the query from id, lat, lng and the last response's page number.
 * Its callback replaces or appends to diDaoBeen, then sets visibility and the load-more switch.
 */
package com.android.suitaqu.hancheng.local.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.weather.LocalWeatherLive;
import com.android.suitaqu.hancheng.BaseFragment;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.listener.CustomLocationCallback;
import com.android.suitaqu.hancheng.commom.listener.CustomOnMenuClick;
import com.android.suitaqu.hancheng.commom.model.SuperListModel;
import com.android.suitaqu.hancheng.commom.okhttp.HttpRequestUtils;
import com.android.suitaqu.hancheng.commom.okhttp.RequestListCallBack;
import com.android.suitaqu.hancheng.commom.utils.SpacesItemDecoration;
import com.android.suitaqu.hancheng.commom.weiget.LocaltionUtils;
import com.android.suitaqu.hancheng.commom.weiget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.android.suitaqu.hancheng.home.activity.Ac_Traffic;
import com.android.suitaqu.hancheng.home.adapter.DiDaoAdapter;
import com.android.suitaqu.hancheng.home.beans.FeaturesBean;
import com.android.suitaqu.hancheng.home.beans.GuideType;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class SurroundingGrid extends BaseFragment {
    @BindView(R.id.pull_refresh_list)
    PullLoadMoreRecyclerView pull_refresh_list;
    @BindView(R.id.iv_null)
    ImageView iv_null;

    private View view;
    private Bundle bundle;
    private DiDaoAdapter diDaoAdapter;
    /**
     * Null until the first successful response. It is replaced on "up" loads, appended to on
     * "down" loads, and indexed by item clicks.
     */
    private ArrayList<GuideType> diDaoBeen;
    private FeaturesBean featuresBean;
    private String id, type;
    private HttpRequestUtils requestUtils;
    /**
     * Last page response. Its page number drives the next "down" request, and its last-page flag
     * decides whether load-more stays enabled.
     */
    private SuperListModel superListModel;
    /**
     * Both stay 0 until a location fix arrives and are reset to 0 when location fails. Every
     * request sends them as strings.
     */
    private double lat = 0;
    private double lng = 0;
    private LocaltionUtils localtionUtils;

    @Override
    public View initView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.fragment_surrounding_grid, null);
        ButterKnife.bind(this, view);
        bundle = getArguments();
        featuresBean = (FeaturesBean) bundle.getSerializable("data");
        id = featuresBean.getValue();
        type = featuresBean.getType();
        requestUtils = new HttpRequestUtils(mActivity);

        pull_refresh_list.setLinearLayout();
        pull_refresh_list.setGridLayout(2);
        pull_refresh_list.setStaggeredGridLayout(2);
        SpacesItemDecoration decoration = new SpacesItemDecoration(10);
        pull_refresh_list.addItemDecoration(decoration);
        pull_refresh_list.setFooterViewBackgroundColor(R.color.tf4f4f4);

        // diDaoBeen is still null here; rows arrive later through setDatas. customOnMenuClick is a
        // field initializer, so it is already set when it is passed in.
        diDaoAdapter = new DiDaoAdapter(diDaoBeen, mActivity, customOnMenuClick);
        pull_refresh_list.setAdapter(diDaoAdapter);

        //根据加载方式获取数据
        pull_refresh_list.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                getDiDao("up", false);
            }

            @Override
            public void onLoadMore() {
                getDiDao("down", false);
            }
        });
        // This first load goes out before any location result, so it uses lat and lng of 0.
        getDiDao("up", false);
        ///定位-start
        localtionUtils = new LocaltionUtils(mActivity, new CustomLocationCallback() {
            @Override
            public void Callback(AMapLocation loc) {
                lat = loc.getLatitude();
                lng = loc.getLongitude();
            // The adapter gets the fix before page one is reloaded with the same coordinates.
            diDaoAdapter.setLatitude(lat,lng);
                getDiDao("up", false);
            }

            @Override
            public void Callback(LocalWeatherLive weatherlive) {

            }

            @Override
            public void onFailure(String Failure) {
                // Falls back to 0,0 so the reload still runs without a position.
                lat = 0;
                lng = 0;
                getDiDao("up", false);
            }

        });
        localtionUtils.initLocaltion();
        localtionUtils.startLocation();
        //定位-end
        return view;
    }

    @Override
    public void initData() {
        // Fetches only when lat differs from lng and no list has loaded. With the starting 0,0
        // values the check is false and nothing is sent.
        if (lat != lng && diDaoBeen == null) {
            getDiDao("up", false);
        }
    }


    /**
     * Opens Ac_Traffic with the tapped GuideType under "data". The position indexes diDaoBeen, the
     * same list last handed to the adapter.
     */
    private CustomOnMenuClick customOnMenuClick = (v, position) -> {
        Intent intent = new Intent(mActivity, Ac_Traffic.class);
        intent.putExtra("data", (Serializable) diDaoBeen.get(position));
        startActivity(intent);
    };


    /**
     * isShow is passed unchanged to doGetList; every call in this class passes false.
     */
    public void getDiDao(String loadType, boolean isShow) {
        HashMap<String, String> parmars = new HashMap<>();
        Type type = new TypeToken<SuperListModel<GuideType>>() {
        }.getType();
        parmars.put("id", id);
        parmars.put("longitude", lng + "");
        parmars.put("latitude", lat + "");

        // Each page holds 20 rows. "up" omits pageNo and so leaves the page to the server's
        // default. "down" after a response asks for the next page, e.g. a last pageNo of 2 gives
        // pageNo 3.
        parmars.put("pageSize", "20");
        if (loadType.equals("down") && superListModel != null) {
            parmars.put("pageNo", (superListModel.getPageNo() + 1) + "");
        }
        requestUtils.doGetList("https://app-server.example/a/ios/getNearListById", type, parmars, new RequestListCallBack() {
            @Override
            public void onSuccess(SuperListModel response) {
                superListModel = response;
                pull_refresh_list.setPullLoadMoreCompleted();
                // Load-more is switched off first and turned back on below only when the response
                // is not the last page.
                pull_refresh_list.setPushRefreshEnable(false);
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
                // An empty or null list hides the recycler and shows iv_null. The failure path
                // runs the same check, so an earlier list stays visible after a failed refresh.
                if (diDaoBeen != null&& diDaoBeen.size() != 0) {
                    iv_null.setVisibility(View.GONE);
                    pull_refresh_list.setVisibility(View.VISIBLE);
                }else {
                    iv_null.setVisibility(View.VISIBLE);
                    pull_refresh_list.setVisibility(View.GONE);
                }
                diDaoAdapter.setDatas(diDaoBeen);
            }

            @Override
            public void onFailure(String message) {
                //刷新失败
                if (diDaoBeen != null&& diDaoBeen.size() != 0) {
                    iv_null.setVisibility(View.GONE);
                    pull_refresh_list.setVisibility(View.VISIBLE);
                }else {
                    iv_null.setVisibility(View.VISIBLE);
                    pull_refresh_list.setVisibility(View.GONE);
                }
                // Failure ends the loading state and disables load-more until a later successful
                // response turns it back on.
                pull_refresh_list.setPullLoadMoreCompleted();
                pull_refresh_list.setPushRefreshEnable(false);
            }
        }, isShow);
    }
}

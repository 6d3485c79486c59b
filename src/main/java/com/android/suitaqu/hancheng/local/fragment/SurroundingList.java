/*
 * Shows nearby GuideType entries for the FeaturesBean in "data" in a ListView inside a
 * swipe-refresh layout, and shows iv_null when the list is empty. Loading waits for location: a
 * fix or a failure stores coordinates and, if nothing is loaded yet, posts an auto refresh on
 * srl_refresh. Refresh clears the list and page state and calls getDiDao("up"); load-more calls
 * getDiDao("down"). The response callback replaces or appends to diDaoBeen, then updates the
 * adapter and the empty state.
 */
package com.android.suitaqu.hancheng.local.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.weather.LocalWeatherLive;
import com.android.suitaqu.hancheng.BaseFragment;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.listener.CustomLocationCallback;
import com.android.suitaqu.hancheng.commom.model.SuperListModel;
import com.android.suitaqu.hancheng.commom.okhttp.HttpRequestUtils;
import com.android.suitaqu.hancheng.commom.okhttp.RequestListCallBack;
import com.android.suitaqu.hancheng.commom.weiget.LocaltionUtils;
import com.android.suitaqu.hancheng.commom.weiget.refreshLayout.OnLoadMoreListener;
import com.android.suitaqu.hancheng.commom.weiget.refreshLayout.SwipeRefreshHelper;
import com.android.suitaqu.hancheng.home.activity.Ac_Traffic;
import com.android.suitaqu.hancheng.home.adapter.SingleAdapter;
import com.android.suitaqu.hancheng.home.beans.FeaturesBean;
import com.android.suitaqu.hancheng.home.beans.GuideType;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class SurroundingList extends BaseFragment {
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    @BindView(R.id.lv_didao)
    ListView lv_didao;
    @BindView(R.id.iv_null)
    ImageView iv_null;
    private View view;
    private Bundle bundle;
    private FeaturesBean featuresBean;
    private String id, type;
    SingleAdapter singleAdapter;
    /**
     * Null until a successful response, and null again after each pull refresh. Item clicks are
     * ignored while it is null.
     */
    ArrayList<GuideType> diDaoBeen;
    private HttpRequestUtils requestUtils;
    /**
     * Last page response. It is null before the first load and after a refresh, and then a "down"
     * request carries no pageNo.
     */
    private SuperListModel superListModel;
    SwipeRefreshHelper swipeRefreshHelper;
    double lat = 0;
    double lng = 0;
    private LocaltionUtils localtionUtils;

    @Override
    public View initView(LayoutInflater inflater) {

        view = inflater.inflate(R.layout.fragment_surrounding_list, null);
        ButterKnife.bind(this, view);
        bundle = getArguments();
        featuresBean = (FeaturesBean) bundle.getSerializable("data");
        id = featuresBean.getValue();
        type = featuresBean.getType();


        swipeRefreshHelper = new SwipeRefreshHelper(srl_refresh);
        // diDaoBeen is still null here; the adapter gets rows later through setDatas.
        singleAdapter = new SingleAdapter(mActivity, diDaoBeen);
        lv_didao.setAdapter(singleAdapter);
        requestUtils = new HttpRequestUtils(mActivity);
        swipeRefreshHelper.setOnSwipeRefreshListener(new SwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing both fields makes the next response replace the list, and the request
                // omits pageNo.
                diDaoBeen = null;
                superListModel = null;
                getDiDao("up");
            }
        });
        swipeRefreshHelper.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                getDiDao("down");
            }
        });
        //定位-start

        localtionUtils = new LocaltionUtils(mActivity, new CustomLocationCallback() {
            @Override
            public void Callback(AMapLocation loc) {
                lat = loc.getLatitude();
                lng = loc.getLongitude();
                // If a list is already loaded, a new fix only updates the adapter and sends no
                // request.
                singleAdapter.setLatitude(lat,lng);
                if (diDaoBeen == null) {
                    // post defers autoRefresh to srl_refresh's message queue instead of running it
                    // inside the location callback.
                    srl_refresh.post(() -> swipeRefreshHelper.autoRefresh());
                }
            }


            @Override
            public void Callback(LocalWeatherLive weatherlive) {

            }

            @Override
            public void onFailure(String Failure) {
                // On failure the load still starts, with coordinates 0,0.
                lat = 0;
                lng = 0;
                if (diDaoBeen == null) {
                    srl_refresh.post(() -> swipeRefreshHelper.autoRefresh());
                }
            }

        });
        localtionUtils.initLocaltion();
        localtionUtils.startLocation();
        //定位-end
        lv_didao.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Ignores taps that arrive before any list has loaded or after a refresh cleared
                // it.
                if (diDaoBeen == null) {
                    return;
                }
                Intent intent = new Intent(mActivity, Ac_Traffic.class);
                intent.putExtra("data", (Serializable) diDaoBeen.get(i));
                startActivity(intent);
            }
        });
        return view;
    }


    @Override
    public void initData() {
        // Runs only when lat differs from lng and nothing is loaded. At the starting 0,0 this is
        // false, which leaves the first load to the location callback.
        if (lat != lng && diDaoBeen == null) {
            srl_refresh.post(() -> swipeRefreshHelper.autoRefresh());
        }
    }

    /**
     * No pageSize parameter is sent here.
     */
    public void getDiDao(String loadType) {

        HashMap<String, String> parmars = new HashMap<>();
        Type type = new TypeToken<SuperListModel<GuideType>>() {
        }.getType();
        parmars.put("id", id);
        parmars.put("longitude", lng + "");
        parmars.put("latitude", lat + "");
        // A "down" load after a response asks for the next page, e.g. a last pageNo of 1 gives
        // pageNo 2. With no response yet, the loading state is ended and the request still goes
        // out without pageNo.
        if (loadType.equals("down")) {
            if (superListModel != null) {
                parmars.put("pageNo", (superListModel.getPageNo() + 1) + "");
            } else {
                swipeRefreshHelper.refreshComplete();
            }
        }
        requestUtils.doGetList("https://app-server.example/a/ios/getNearListById", type, parmars, new RequestListCallBack() {
            @Override
            public void onSuccess(SuperListModel response) {
                superListModel = response;
                if (loadType.equals("down") && diDaoBeen != null) {
                    // Appending requires diDaoBeen already filled by an "up" response; if it is
                    // null the response replaces the list instead.
                    diDaoBeen.addAll(superListModel.getData());
                } else {
                    diDaoBeen = superListModel.getData();
                    // Only the replace path ends the refresh indicator here.
                    swipeRefreshHelper.refreshComplete();
                }
                // setNoMoreData is called only for the last page. Nothing in this class turns it
                // back.
                if (superListModel.isLastPage()) {
                    swipeRefreshHelper.setNoMoreData();
                }
                // Null or empty data hides the swipe layout and shows iv_null. The failure path
                // repeats this check, so an earlier list stays visible.
                if (diDaoBeen != null && diDaoBeen.size() != 0) {
                    iv_null.setVisibility(View.GONE);
                    srl_refresh.setVisibility(View.VISIBLE);
                } else {
                    srl_refresh.setVisibility(View.GONE);
                    iv_null.setVisibility(View.VISIBLE);
                }
                singleAdapter.setDatas(diDaoBeen);
            }

            @Override
            public void onFailure(String message) {
                //刷新失败
                if (diDaoBeen != null && diDaoBeen.size() != 0) {
                    iv_null.setVisibility(View.GONE);
                    srl_refresh.setVisibility(View.VISIBLE);
                } else {
                    srl_refresh.setVisibility(View.GONE);
                    iv_null.setVisibility(View.VISIBLE);
                }
                // The helper is told the request failed on both refresh and load-more calls.
                swipeRefreshHelper.setFail();
            }
        }, false);
    }

}

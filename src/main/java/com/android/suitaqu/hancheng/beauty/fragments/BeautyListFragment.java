/*
 * Shows one paged list of scenic spots, filtered by the isJingxuan argument and the current area,
 * with pull-to-refresh and load-more. initView wires the adapter, item clicks, a location request
 * and the refresh helper, and initData then triggers the first refresh. getScenicList builds its
 * query from the shared lat/lng, isJingxuan and the last page model. Its callback either replaces
 * the list ("up") or appends to it ("down"), keeping the adapter and the empty-state image in
 * step. A location fix that arrives later updates the adapter, so distances appear without a
 * reload.
 */
package com.android.suitaqu.hancheng.beauty.fragments;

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
import com.android.suitaqu.hancheng.beauty.adapters.BeautyAdapter;
import com.android.suitaqu.hancheng.commom.listener.CustomLocationCallback;
import com.android.suitaqu.hancheng.commom.model.SuperListModel;
import com.android.suitaqu.hancheng.commom.okhttp.HttpRequestUtils;
import com.android.suitaqu.hancheng.commom.okhttp.RequestListCallBack;
import com.android.suitaqu.hancheng.commom.weiget.LocaltionUtils;
import com.android.suitaqu.hancheng.commom.weiget.refreshLayout.OnLoadMoreListener;
import com.android.suitaqu.hancheng.commom.weiget.refreshLayout.SwipeRefreshHelper;
import com.android.suitaqu.hancheng.local.activity.Ac_ScenicDetail;
import com.android.suitaqu.hancheng.local.beans.LocalScenicBean;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class BeautyListFragment extends BaseFragment {


    @BindView(R.id.lv_local)
    ListView lv_local;

    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;

    @BindView(R.id.iv_null)
    ImageView iv_null;

    private View rootView;

    private BeautyAdapter beautyAdapter;

    /**
     * Null until the first successful load, and set back to null by each refresh, which makes
     * getScenicList drop any load-more reply arriving meanwhile.
     */
    private ArrayList<LocalScenicBean> scenicBeen;

    private HttpRequestUtils requestUtils;

    private String isJingxuan;

    private Bundle bundle;

    /**
     * Last page returned by the server; its page number drives the next load-more request, and
     * null means no page is loaded.
     */
    private SuperListModel superListModel;

    private SwipeRefreshHelper swipeRefreshHelper;

    /**
     * -1 marks no known position and is sent to the server as the text "-1.0" in that case.
     */
    private double lat = -1, lng = -1;

    private LocaltionUtils localtionUtils;

    @Override
    public View initView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.beautylist_fragment, null);
        ButterKnife.bind(this, rootView);
        bundle = getArguments();
        // Arguments must be set before the fragment is shown; the isJingxuan value is passed
        // unchanged as a query parameter.
        isJingxuan = bundle.getString("isJingxuan");

        requestUtils = new HttpRequestUtils(mActivity);

        // scenicBeen is still null here; setDatas supplies the real list after the first load.
        beautyAdapter = new BeautyAdapter(mActivity, scenicBeen);
        lv_local.setAdapter(beautyAdapter);
        lv_local.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mActivity, Ac_ScenicDetail.class);
                if (scenicBeen == null) {
                    return;
                }
                // The clicked position maps to the same index in scenicBeen because the adapter
                // holds that same list.
                intent.putExtra("detail", (Serializable) scenicBeen.get(position));
                startActivity(intent);
            }
        });

        localtionUtils = new LocaltionUtils(mActivity, new CustomLocationCallback() {
            @Override
            public void Callback(AMapLocation loc) {
                lat = loc.getLatitude();
                lng = loc.getLongitude();
                // Pushes the fix into the adapter so rows already on screen redraw with distances;
                // later list requests also send these coordinates.
                beautyAdapter.setLatitude(lat, lng);
            }

            @Override
            public void Callback(LocalWeatherLive weatherlive) {

            }

            @Override
            public void onFailure(String msg) {
                // Only the fragment's copy is reset, so later requests carry -1, while the adapter
                // keeps whatever position it was last given.
                lat = -1;
                lng = -1;
            }
        });
        localtionUtils.initLocaltion();
        localtionUtils.startLocation();

        swipeRefreshHelper = new SwipeRefreshHelper(srl_refresh);
        swipeRefreshHelper.setOnSwipeRefreshListener(() -> {
            // Clearing both fields first makes the reply to this refresh replace the list and
            // makes any pending load-more reply be discarded.
            scenicBeen = null;
            superListModel = null;
            getScenicList("up");
        });
        swipeRefreshHelper.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                getScenicList("down");
            }
        });

        return rootView;
    }

    @Override
    public void initData() {
        if (scenicBeen == null) {
            // Auto-refreshes only on the first show; posting defers the call until the view is
            // attached and laid out.
            srl_refresh.post(() -> swipeRefreshHelper.autoRefresh());
        }
    }

    public void getScenicList(String loadType) {
        HashMap<String, String> parmars = new HashMap();
        Type type = new TypeToken<SuperListModel<LocalScenicBean>>() {
        }.getType();
        parmars.put("tbareaid", getArea().getAreaId());
        parmars.put("isJingxuan", isJingxuan);
        parmars.put("pageSize", "20");
        parmars.put("lat", lat + "");
        parmars.put("lng", lng + "");
        // "up" omits pageNo, while "down" asks for the page after the last one received.
        if (loadType.equals("down")) {
            if (superListModel != null) {
                parmars.put("pageNo", superListModel.getPageNo() + 1 + "");
            } else {
                // Without a previous page there is nothing to follow, so no request goes out.
                swipeRefreshHelper.refreshComplete();
                return;
            }
        }
        requestUtils.doGetList("https://scenic-guide.example/a/ios/findScenicList", type, parmars, new RequestListCallBack() {
            @Override
            public void onSuccess(SuperListModel response) {
                // A refresh started after this load-more request has cleared the list, so this
                // older page is dropped instead of being appended to null.
                if (loadType.equals("down") && scenicBeen == null) {
                    return;
                }
                superListModel = response;
                if (loadType.equals("down")) {
                    // Appends into the same list object the adapter already holds.
                    scenicBeen.addAll(superListModel.getData());
                } else {
                    scenicBeen = superListModel.getData();
                    swipeRefreshHelper.refreshComplete();
                }
                // Once the server marks the last page, the helper is told that no further pages
                // exist.
                if (superListModel.isLastPage()) {
                    swipeRefreshHelper.setNoMoreData();
                }
                beautyAdapter.setDatas(scenicBeen);
                // The empty-state image covers both a null data list and an empty one.
                if (scenicBeen == null || scenicBeen.size() == 0) {
                    iv_null.setVisibility(View.VISIBLE);
                } else {
                    iv_null.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String msg) {
                // On failure the list keeps whatever was loaded before, and the empty image shows
                // only if nothing was loaded.
                swipeRefreshHelper.setFail();
                if (scenicBeen == null || scenicBeen.size() == 0) {
                    iv_null.setVisibility(View.VISIBLE);
                } else {
                    iv_null.setVisibility(View.GONE);
                }
            }
        }, false);
    }
}

/*
 * Shows a paged list of scenic spots for the current area, sending the device's latest known
 * latitude and longitude with every request. A pull refresh clears the list and calls
 * getScenicList with "up" for the first page. Load-more calls it with "down", which asks for the
 * page after the last one received. superListModel holds the last response and drives both the
 * next page number and the no-more-data state, while scenicBeen collects the rows the adapter
 * shows. Each location fix updates lat and lng and passes them to the adapter, and a location
 * failure resets them to zero.
 */
package com.android.suitaqu.hancheng.home.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.weather.LocalWeatherLive;
import com.android.suitaqu.hancheng.BaseActivity;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.listener.CustomLocationCallback;
import com.android.suitaqu.hancheng.commom.model.SuperListModel;
import com.android.suitaqu.hancheng.commom.okhttp.HttpRequestUtils;
import com.android.suitaqu.hancheng.commom.okhttp.RequestListCallBack;
import com.android.suitaqu.hancheng.commom.weiget.LocaltionUtils;
import com.android.suitaqu.hancheng.commom.weiget.refreshLayout.OnLoadMoreListener;
import com.android.suitaqu.hancheng.commom.weiget.refreshLayout.SwipeRefreshHelper;
import com.android.suitaqu.hancheng.local.activity.Ac_ScenicDetail;
import com.android.suitaqu.hancheng.local.adapter.LocalScenicAdapter;
import com.android.suitaqu.hancheng.local.beans.LocalScenicBean;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Des：景区列表
 */

public class Ac_ScenicList extends BaseActivity {
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    @BindView(R.id.lv_list)
    ListView lv_list;
    @BindView(R.id.iv_null)
    ImageView iv_null;
    private LocalScenicAdapter scenicAdapter;
    /**
     * Null until the first "up" load succeeds, and null again each time a refresh starts; the
     * click handler and the "down" path both check for this.
     */
    private ArrayList<LocalScenicBean> scenicBeen;
    private HttpRequestUtils requestUtils;
    private SwipeRefreshHelper swipeRefreshHelper;
    /**
     * Response for the last page received; null means no page is known yet, which stops load-more
     * before any request is sent.
     */
    private SuperListModel superListModel;
    private LocaltionUtils localtionUtils;
    /**
     * Zero until a location fix arrives, and reset to zero on a location failure; they are sent as
     * they are, so an early request carries lat 0.0 and lng 0.0.
     */
    private double lat=0;
    private double lng=0;
    @Override
    public int getContentViewId() {
        return R.layout.ac_list;
    }

    @Override
    public void initView() {
        requestUtils = new HttpRequestUtils(this);
        swipeRefreshHelper = new SwipeRefreshHelper(srl_refresh);
        // The adapter starts with scenicBeen, which is still null at this point. Data arrives
        // later through setDatas.
        scenicAdapter = new LocalScenicAdapter(this, scenicBeen);
        lv_list.setAdapter(scenicAdapter);
        swipeRefreshHelper = new SwipeRefreshHelper(srl_refresh);
        swipeRefreshHelper.setOnSwipeRefreshListener(new SwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing both fields makes the next response replace the list, and a "down"
                // result that arrives while scenicBeen is still null is then dropped in onSuccess.
                scenicBeen = null;
                superListModel = null;
                getScenicList("up");
            }
        });
        swipeRefreshHelper.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                getScenicList("down");
            }
        });
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (scenicBeen == null) {
                    return;
                }
                Intent intent = new Intent(Ac_ScenicList.this, Ac_ScenicDetail.class);
                // The bean is cast to Serializable for the extra, so LocalScenicBean must
                // implement it or this cast throws.
                intent.putExtra("detail", (Serializable) scenicBeen.get(position));
                startActivity(intent);
            }
        });
        localtionUtils=new LocaltionUtils(this, new CustomLocationCallback() {
            @Override
            public void Callback(AMapLocation loc) {
                lat=loc.getLatitude();
                lng=loc.getLongitude();
                // The adapter gets each new fix, but the list is not requested again, so new
                // coordinates reach the server only on the next refresh or page.
                scenicAdapter.setLatitude(lat,lng);
            }

            @Override
            public void Callback(LocalWeatherLive weatherlive) {

            }

            @Override
            public void onFailure(String msg) {
                lat=0;
                lng=0;
            }
        });
        // Location is set up and started before the first refresh, but the refresh does not wait
        // for a fix, so the first request may carry zero coordinates.
        localtionUtils.initLocaltion();
        localtionUtils.startLocation();
        // Starts the first "up" load at once from initView.
        swipeRefreshHelper.autoRefresh();
    }

    @Override
    public void initData() {

    }

    @Override
    public int setTitle() {
        return R.string.scenery;
    }

    /**
     * "up" sends no pageNo, so the server picks its default page; "down" asks for the page after
     * the last response, for example pageNo 3 after a response for page 2, always with pageSize
     * 20.
     */
    public void getScenicList(final String loadType) {
        HashMap<String, String> parmars = new HashMap<>();
        Type type = new TypeToken<SuperListModel<LocalScenicBean>>() {
        }.getType();
        parmars.put("tbareaid", getArea().getAreaId());
        parmars.put("pageSize", "" + 20);
        parmars.put("lat", ""+lat);
        parmars.put("lng", ""+lng);

        if (loadType.equals("down")) {
            if (superListModel != null) {
                parmars.put("pageNo", "" + (superListModel.getPageNo() + 1));
            } else {
                // With no previous page, no request goes out.
                swipeRefreshHelper.refreshComplete();
                return;
            }
        }
        requestUtils.doGetList("https://api.example/a/ios/scenic", type, parmars, new RequestListCallBack() {
            @Override
            public void onSuccess(SuperListModel response) {
                // A "down" result that arrives while the list is null, for example after a refresh
                // cleared it, is thrown away.
                if (loadType.equals("down") && scenicBeen == null) {
                    return;
                }
                // Stored before the branch so the next load-more counts from this page.
                superListModel = response;
                if (loadType.equals("down")) {
                    // Appending requires scenicBeen to be non-null already, meaning an "up" load
                    // must have succeeded first.
                    scenicBeen.addAll(superListModel.getData());
                } else {
                    // Only the "up" branch ends the refresh indicator here.
                    scenicBeen = superListModel.getData();
                    swipeRefreshHelper.refreshComplete();
                }
                // The last-page flag of the latest response decides whether the helper is told
                // there is no more data.
                if (superListModel.isLastPage()) {
                    swipeRefreshHelper.setNoMoreData();
                }
                if (scenicBeen == null || scenicBeen.size() == 0) {
                    iv_null.setVisibility(View.VISIBLE);
                } else {
                    iv_null.setVisibility(View.GONE);
                }
                // The adapter gets the whole list each time, including rows appended by load-more.
                scenicAdapter.setDatas(scenicBeen);

            }

            @Override
            public void onFailure(String error) {
                // A failed load keeps the rows already shown; the empty image appears only when
                // none have loaded.
                if (scenicBeen!=null&&scenicBeen.size()!=0){
                    iv_null.setVisibility(View.GONE);
                }else {
                    iv_null.setVisibility(View.VISIBLE);
                }
                swipeRefreshHelper.setFail();
            }
        }, false);
    }
}

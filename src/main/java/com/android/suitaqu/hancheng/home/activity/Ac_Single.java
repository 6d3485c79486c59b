/*
 * Shows a paged list of GuideType items for the id passed in the intent, with the intent's title
 * shown as the screen title. Pull-to-refresh clears the loaded state and fetches the first page
 * with loadType "up". Load-more fetches the page after `superListModel`'s page number with "down".
 * Both go through getDiDao, whose callback replaces or extends `diDaoBeen`, hands the result to
 * the adapter, and reports completion, end of data or failure to SwipeRefreshHelper. Location
 * fixes are passed to the adapter as they arrive.
 */
package com.android.suitaqu.hancheng.home.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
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
import com.android.suitaqu.hancheng.home.adapter.SingleAdapter;
import com.android.suitaqu.hancheng.home.beans.GuideType;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class Ac_Single extends BaseActivity {
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    @BindView(R.id.lv_didao)
    ListView lv_didao;
    private HttpRequestUtils requestUtils;
    private SingleAdapter singleAdapter;
    /**
     * Stays null until the first page loads, and refresh resets it to null. A load-more result
     * that finds it null is discarded.
     */
    private ArrayList<GuideType> diDaoBeen;
    private SwipeRefreshHelper swipeRefreshHelper;
    /**
     * Holds the last response. Its page number decides the next page to request, and null means no
     * page is loaded yet.
     */
    private SuperListModel superListModel;
    private String id;
    private String title;
    private String type;
    /**
     * -1 means no position is known. It is the starting value and is restored when a location fix
     * fails.
     */
    private double lat = -1, lng = -1;
    private LocaltionUtils localtionUtils;
    private Intent intent;

    @Override
    public int getContentViewId() {
        return R.layout.ac_single;
    }

    @Override
    public void initView() {
        intent = getIntent();
        title = intent.getStringExtra("title");
        id = intent.getStringExtra("id");
        type = intent.getStringExtra("type");
        setTitleStr(title);
        swipeRefreshHelper = new SwipeRefreshHelper(srl_refresh);
        // The adapter starts with a null list, and data arrives later through setDatas.
        singleAdapter = new SingleAdapter(this, diDaoBeen);
        lv_didao.setAdapter(singleAdapter);
        requestUtils = new HttpRequestUtils(this);
        swipeRefreshHelper.setOnSwipeRefreshListener(new SwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onRefresh() {
                // Both fields are reset before fetching. A load-more still in flight is then
                // dropped in onSuccess, and a new load-more returns early until the first page
                // arrives.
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
        localtionUtils = new LocaltionUtils(this, new CustomLocationCallback() {
            @Override
            public void Callback(AMapLocation loc) {
                lat = loc.getLatitude();
                lng = loc.getLongitude();
                // Each fix is pushed to the adapter straight away.
                singleAdapter.setLatitude(lat, lng);
            }

            @Override
            public void Callback(LocalWeatherLive weatherlive) {

            }

            @Override
            public void onFailure(String filed) {
                lat = -1;
                lng = -1;

            }
        });
        localtionUtils.initLocaltion();
        localtionUtils.startLocation();
        lv_didao.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    @Override
    public void initData() {
        // post queues the refresh on the view's message queue, so it runs after initView has
        // finished wiring the listeners.
        srl_refresh.post(() -> swipeRefreshHelper.autoRefresh());
    }

    @Override
    public int setTitle() {
        return R.string.app_name;
    }

    /**
     * loadType is "up" or "down". Any other value takes the same path as "up" and replaces the
     * list.
     */
    public void getDiDao(final String loadType) {
        HashMap<String, String> parmars = new HashMap<>();
        Type type = new TypeToken<SuperListModel<GuideType>>() {
        }.getType();
        parmars.put("id", id);
        if (loadType.equals("down")) {
            if (superListModel != null) {
                // For example, if the last response reported pageNo 2, this sends "3". A
                // first-page request sends no pageNo at all.
                parmars.put("pageNo", "" + (superListModel.getPageNo() + 1));
            } else {
                // 第一页尚未加载，无法加载更多
                swipeRefreshHelper.refreshComplete();
                return;
            }
        }
        requestUtils.doGetList("https://travel-api.example/a/ios/getDiDaoListById", type, parmars, new RequestListCallBack() {
            @Override
            public void onSuccess(SuperListModel response) {
                if (loadType.equals("down") && diDaoBeen == null) {
                    // 列表已被下拉刷新清空，丢弃这次加载更多的结果
                    return;
                }
                // The response is stored first so the next load-more reads this page's number.
                superListModel = response;
                if (loadType.equals("down")) {
                    // diDaoBeen is non-null here; a load-more response that finds it cleared
                    // is dropped above.
                    diDaoBeen.addAll(superListModel.getData());
                } else {
                    diDaoBeen = superListModel.getData();
                    swipeRefreshHelper.refreshComplete();
                }
                // The helper is told there is no more data once the server reports the last page.
                if (superListModel.isLastPage()) {
                    swipeRefreshHelper.setNoMoreData();
                }
                singleAdapter.setDatas(diDaoBeen);
            }

            @Override
            public void onFailure(String error) {
                // A failure leaves `diDaoBeen` and `superListModel` unchanged, so retrying
                // load-more asks for the same page again.
                swipeRefreshHelper.setFail();
            }
        }, false);
    }
}

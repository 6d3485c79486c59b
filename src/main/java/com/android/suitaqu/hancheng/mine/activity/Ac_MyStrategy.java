/*
 * Shows the signed-in user's own travel guides as a paged list with pull-to-refresh and load-more,
 * and opens Ac_Strategy for a tapped row. A refresh clears the stored list and the last page, then
 * fetches the first page. Load-more asks for the page after the last stored response.
 * getScenicList either replaces or appends to the list, then updates the adapter and the
 * empty-state image. initData starts the first refresh automatically when no list is held yet.
 */
package com.android.suitaqu.hancheng.mine.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;

import com.android.suitaqu.hancheng.BaseActivity;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.model.SuperListModel;
import com.android.suitaqu.hancheng.commom.okhttp.HttpRequestUtils;
import com.android.suitaqu.hancheng.commom.okhttp.RequestListCallBack;
import com.android.suitaqu.hancheng.commom.weiget.refreshLayout.OnLoadMoreListener;
import com.android.suitaqu.hancheng.commom.weiget.refreshLayout.SwipeRefreshHelper;
import com.android.suitaqu.hancheng.found.activity.Ac_Strategy;
import com.android.suitaqu.hancheng.found.beans.StrategyBean;
import com.android.suitaqu.hancheng.mine.adapter.MyStrategyAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 描述：我的游记
 */
public class Ac_MyStrategy extends BaseActivity {

    HttpRequestUtils httpRequestUtils;

    /**
     * Last page response received. Its page number drives the next load-more request, and null
     * means no page is loaded, so load-more fails at once.
     */
    private SuperListModel superListModel;

    /**
     * Rows shown so far, grown by each load-more. It is null before the first response and is set
     * back to null by every refresh.
     */
    private ArrayList<StrategyBean> arrs;

    private MyStrategyAdapter myStrategyAdapter;

    private SwipeRefreshHelper swipeRefreshHelper;

    private View rootView;


    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    @BindView(R.id.iv_null)
    ImageView iv_null;

    @Override
    public int getContentViewId() {
        return R.layout.ac_my_strategy;
    }

    @Override
    public void initView() {
        httpRequestUtils = new HttpRequestUtils(this);
        // The adapter starts from whatever arrs holds now (null on first start). Rows arrive later
        // through setDatas.
        myStrategyAdapter = new MyStrategyAdapter(this, arrs);
        listview.setAdapter(myStrategyAdapter);
        // 下拉刷新辅助类
        swipeRefreshHelper = new SwipeRefreshHelper(srl_refresh);
        swipeRefreshHelper.setOnSwipeRefreshListener(new SwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing both fields makes a load-more response that lands after the refresh be
                // dropped by the arrs check in onSuccess. It also makes the next load-more wait
                // for a fresh first page.
                arrs = null;
                superListModel = null;
                getScenicList("up");
            }
        });
        // 加载更多监听
        swipeRefreshHelper.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                getScenicList("down");
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps before the first response, or during a refresh, are ignored because there
                // is no row to send.
                if (arrs == null) {
                    return;
                }
                Intent intent = new Intent(Ac_MyStrategy.this, Ac_Strategy.class);
                intent.putExtra("data", (Serializable) arrs.get(position));
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        if (arrs == null) {
            // Posted to the layout's queue so the refresh starts after initialisation has finished
            // rather than inside it.
            srl_refresh.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshHelper.autoRefresh();
                }
            });
        }
    }

    @Override
    public int setTitle() {
        return R.string.mystrategy;
    }

    /**
     * loadType "up" fetches the first page with no pageNo, leaving the page choice to the server.
     * "down" requests the page after the stored one. Any other value behaves like "up" for the
     * request, but is treated as a refresh in onSuccess.
     */
    public void getScenicList(final String loadType) {
        HashMap<String, String> parmars = new HashMap<>();
        Type type = new TypeToken<SuperListModel<StrategyBean>>() {
        }.getType();

        parmars.put("userId", getUserInfo().getId());
        parmars.put("pageSize", "20");
        if (loadType.equals("down")) {
            // Load-more before any page has arrived cannot compute a page number, so it is
            // reported as failed without a request.
            if (superListModel == null) {
                swipeRefreshHelper.setFail();
                return;
            }
            parmars.put("pageNo", superListModel.getPageNo() + 1 + "");
        }

        httpRequestUtils.doGetList("https://api.tour-guide.example/a/ios/getGuideListByUserId", type, parmars, new RequestListCallBack() {
            @Override
            public void onSuccess(SuperListModel response) {
                // Discards a load-more result when a refresh has cleared the list in the meantime.
                if (loadType.equals("down") && arrs == null) {
                    return;
                }
                Ac_MyStrategy.this.superListModel = response;
                if (loadType.equals("down")) { //如果是加载
                    arrs.addAll(superListModel.getData());
                    swipeRefreshHelper.loadMoreComplete(true);
                } else {
                    // A refresh replaces the list outright and turns load-more back on, undoing
                    // any earlier no-more-data state.
                    arrs = superListModel.getData();
                    swipeRefreshHelper.refreshComplete();
                    swipeRefreshHelper.setLoadMoreEnable(true);
                }
                // Reaching the last page stops further load-more calls for either kind of request.
                if (superListModel.isLastPage()) {
                    swipeRefreshHelper.setNoMoreData();
                }
                if (arrs == null || arrs.size() == 0) {
                    iv_null.setVisibility(View.VISIBLE);
                } else {
                    iv_null.setVisibility(View.GONE);
                }
                myStrategyAdapter.setDatas(arrs);
            }

            @Override
            public void onFailure(String error) {
                // The same failure state is used for a failed refresh and a failed load-more.
                swipeRefreshHelper.setFail();
            }
        }, false);
    }


}

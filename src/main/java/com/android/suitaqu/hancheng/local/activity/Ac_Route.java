/*
 * Lists travel routes for the current area in a paged pull-to-refresh list. A swipe refresh clears
 * the paging state and fetches with "up", while load-more fetches the next page with "down", using
 * the page number from the last response. getSpecialTalentLineData either appends to or replaces
 * routes, updates the empty image and the helper's refresh state, and hands the list to the
 * adapter. Tapping a row opens Ac_RouteDetail with that route.
 */
package com.android.suitaqu.hancheng.local.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;

import com.android.suitaqu.hancheng.BaseActivity;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.model.SuperListModel;
import com.android.suitaqu.hancheng.commom.okhttp.HttpRequestUtils;
import com.android.suitaqu.hancheng.commom.okhttp.RequestListCallBack;
import com.android.suitaqu.hancheng.commom.weiget.refreshLayout.SwipeRefreshHelper;
import com.android.suitaqu.hancheng.home.adapter.SpecialTalentLineAdapter;
import com.android.suitaqu.hancheng.home.beans.RouteBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class Ac_Route extends BaseActivity {
    @BindView(R.id.lv_route)
    ListView lv_route;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    @BindView(R.id.iv_null)
    ImageView iv_null;
    private HttpRequestUtils requestUtils;
    private ArrayList<RouteBean> routes;
    private SpecialTalentLineAdapter routesAdapter;
    /**
     * Holds the last successful response. Its page number and last-page flag drive the next
     * load-more request, and null means start again from the first page.
     */
    private SuperListModel superListModel;
    private SwipeRefreshHelper refreshHelper;

    @Override
    public int getContentViewId() {
        return R.layout.ac_route;
    }

    @Override
    public int setTitle() {
        return R.string.route;
    }

    @Override
    public void initView() {
        requestUtils = new HttpRequestUtils(this);
        refreshHelper = new SwipeRefreshHelper(srl_refresh);
        // routes is null at this point, and the adapter receives data later through setDatas.
        routesAdapter = new SpecialTalentLineAdapter(this, routes);
        lv_route.setAdapter(routesAdapter);
        refreshHelper.setOnSwipeRefreshListener(() -> {
            // Clearing both fields makes the next request omit pageNo and replace the list instead
            // of appending to it.
            superListModel = null;
            routes = null;
            getSpecialTalentLineData("up");
        });
        refreshHelper.setOnLoadMoreListener(() -> getSpecialTalentLineData("down"));
        lv_route.setOnItemClickListener((adapterView, view, i, l) -> {
            Intent intent = new Intent(Ac_Route.this, Ac_RouteDetail.class);
            // The tapped position indexes into routes, which stays in step with the adapter
            // through setDatas; while a refresh has cleared it, taps are ignored.
            if (routes == null) return;
            intent.putExtra("data", routes.get(i));
            startActivity(intent);
        });
    }

    @Override
    public void initData() {
        // A refresh starts only when no routes are held. post queues autoRefresh on srl_refresh's
        // message queue, so it runs after initData returns.
        if (routes == null)
            srl_refresh.post(() -> refreshHelper.autoRefresh());
    }

    public void getSpecialTalentLineData(String loadType) {
        Type type = new TypeToken<SuperListModel<RouteBean>>() {
        }.getType();
        HashMap<String, String> parmars = new HashMap<>();
        parmars.put("tbareaid", getArea().getAreaId());
        // Each page holds 20 routes. On load-more, pageNo is the previous page plus one, so after
        // page 2 the request sends "3".
        parmars.put("pageSize", "20");
        // When superListModel is null, for example just after a refresh cleared it, a "down"
        // request sends no pageNo.
        if (loadType.equals("down") && superListModel != null)
            parmars.put("pageNo", superListModel.getPageNo() + 1 + "");
        requestUtils.doGetList("https://travel.example/a/ios/routeList", type, parmars, new RequestListCallBack() {
            @Override
            public void onSuccess(SuperListModel response) {
                superListModel = response;
                // A "down" response appends only when a list already exists. Otherwise, and for
                // every "up" response, it replaces the list and ends the refresh animation.
                if (loadType.equals("down") && routes != null)
                    routes.addAll(superListModel.getData());
                else {
                    routes = superListModel.getData();
                    refreshHelper.refreshComplete();
                }
                if (routes == null || routes.size() == 0) {
                    iv_null.setVisibility(View.VISIBLE);
                } else {
                    iv_null.setVisibility(View.GONE);
                }
                // Once the server reports the final page, the helper stops offering load-more.
                if (superListModel.isLastPage()) refreshHelper.setNoMoreData();
                routesAdapter.setDatas(routes);
            }

            @Override
            public void onFailure(String error) {
                if (routes == null || routes.size() == 0) {
                    iv_null.setVisibility(View.VISIBLE);
                } else {
                    iv_null.setVisibility(View.GONE);
                }
                // Both refresh and load-more failures end here. routes keeps its earlier contents,
                // so the list on screen stays as it was.
                refreshHelper.setFail();
            }
        }, false);
    }
}

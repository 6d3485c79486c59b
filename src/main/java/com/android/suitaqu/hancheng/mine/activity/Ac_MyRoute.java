/*
 * Lists the routes for the id returned by getUserInfo in a paged, pull-to-refresh ListView, and
 * opens a route's detail screen when one is tapped. initData queues a first refresh while no
 * routes are held. The refresh listener clears the paging state and requests with "up", and the
 * load-more listener requests with "down". getSpecialTalentLineData sends the request, and its
 * callback replaces or extends routes, updates the refresh helper and the empty-state image, and
 * passes the list to the adapter.
 */
package com.android.suitaqu.hancheng.mine.activity;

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
import com.android.suitaqu.hancheng.local.activity.Ac_RouteDetail;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的路线
 */
public class Ac_MyRoute extends BaseActivity {
    @BindView(R.id.lv_route)
    ListView lv_route;
    @BindView(R.id.iv_null)
    ImageView iv_null;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;

    private SpecialTalentLineAdapter routesAdapter;

    private HttpRequestUtils requestUtils;
    private SwipeRefreshHelper refreshHelper;
    /**
     * Holds the last successful page response. While it is null, load more sends no page number.
     */
    private SuperListModel superListModel;
    /**
     * Null until the first success and again after each refresh starts. The adapter is created
     * while it is still null.
     */
    private ArrayList<RouteBean> routes;

    @Override
    public int getContentViewId() {
        return R.layout.ac_route;
    }

    @Override
    public int setTitle() {
        return R.string.myroute;
    }

    @Override
    public void initView() {

        requestUtils = new HttpRequestUtils(this);
        refreshHelper = new SwipeRefreshHelper(srl_refresh);
        routesAdapter = new SpecialTalentLineAdapter(this, routes);
        lv_route.setAdapter(routesAdapter);
        refreshHelper.setOnSwipeRefreshListener(() -> {
            // Clearing both makes the next success replace the list, and the request sends no
            // pageNo.
            superListModel = null;
            routes = null;
            getSpecialTalentLineData("up");
        });
        refreshHelper.setOnLoadMoreListener(() -> getSpecialTalentLineData("down"));
        lv_route.setOnItemClickListener((parent, view, position, id) -> {
            // Taps before any data arrives are ignored. position indexes routes directly, so the
            // adapter must show routes in list order.
            if (routes == null) {
                return;
            }
            Intent intent = new Intent(this, Ac_RouteDetail.class);//路线详情
            intent.putExtra("data", routes.get(position));
            startActivity(intent);
        });

    }

    @Override
    public void initData() {
        if (routes == null) {
            // post puts the call on the view's message queue, so it runs after the current setup
            // work instead of inside it.
            srl_refresh.post(() -> {
                refreshHelper.autoRefresh();
            });
        }
    }

    /**
     * 刷新或加载更多
     *
     * @param loadType up 代表刷新 down 代表加载更多
     */
    public void getSpecialTalentLineData(String loadType) {
        Type type = new com.google.gson.reflect.TypeToken<SuperListModel<RouteBean>>() {
        }.getType();
        HashMap<String, String> parmars = new HashMap<>();
        parmars.put("userId", getUserInfo().getId());
        parmars.put("pageSize", "20");
        if (loadType.equals("down") && superListModel != null) {
            // The next page is the last page number plus one: after page 3 this sends "4".
            // Refreshes, and load more before any page has loaded, send no pageNo.
            parmars.put("pageNo", superListModel.getPageNo() + 1 + "");
        }
        requestUtils.doGetList("https://travel.example/a/ios/getRouteListByUserId", type, parmars, new RequestListCallBack() {

            @Override
            public void onSuccess(SuperListModel response) {
                superListModel = response;
                if (loadType.equals("down") && routes != null) {

                    // Load more appends to the existing list. Otherwise the list is replaced.
                    routes.addAll(superListModel.getData());
                } else {
                    // Runs for a refresh, or for a "down" result when no list was held. Only this
                    // branch ends the refresh indicator.
                    routes = (ArrayList<RouteBean>) superListModel.getData();
                    refreshHelper.refreshComplete();
                }
                // When the response says it is the last page, the helper is told that no more data
                // exists.
                if (superListModel.isLastPage()) {
                    refreshHelper.setNoMoreData();
                }
                // The image shows when the list is null or empty, for example when a refresh
                // returns zero routes.
                if (routes == null || routes.size() == 0) {
                    iv_null.setVisibility(View.VISIBLE);
                } else {
                    iv_null.setVisibility(View.GONE);
                }
                routesAdapter.setDatas(routes);

            }

            @Override
            public void onFailure(String error) {
                // On failure routes is left as it was, so after a failed load more the earlier
                // pages stay visible and the image stays hidden.
                if (routes == null || routes.size() == 0) {
                    iv_null.setVisibility(View.VISIBLE);
                } else {
                    iv_null.setVisibility(View.GONE);
                }
                refreshHelper.setFail();
            }
        }, false);

    }
}

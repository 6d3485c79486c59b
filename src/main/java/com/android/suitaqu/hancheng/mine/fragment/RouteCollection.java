/*
 * Lists the current user's collected routes, page by page, with pull-to-refresh and load-more, and
 * opens a route detail screen when a row is tapped. initView binds the views, sets up the adapter
 * and refresh helper, and registers the refresh, load-more and click handlers. initData starts the
 * first refresh only when no list is held yet, so a fragment that already has data keeps it.
 * getScenicList sends the user id and page size, replaces or extends arrs, and passes the result
 * to the adapter. superListModel holds the last response and gives load-more its next page number.
 */
package com.android.suitaqu.hancheng.mine.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.suitaqu.hancheng.BaseFragment;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.model.SuperListModel;
import com.android.suitaqu.hancheng.commom.okhttp.HttpRequestUtils;
import com.android.suitaqu.hancheng.commom.okhttp.RequestListCallBack;
import com.android.suitaqu.hancheng.commom.weiget.refreshLayout.OnLoadMoreListener;
import com.android.suitaqu.hancheng.commom.weiget.refreshLayout.SwipeRefreshHelper;
import com.android.suitaqu.hancheng.home.beans.RouteBean;
import com.android.suitaqu.hancheng.local.activity.Ac_RouteDetail;
import com.android.suitaqu.hancheng.mine.adapter.RouteCollectionAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings("unchecked")
public class RouteCollection extends BaseFragment {
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    @BindView(R.id.iv_null)
    ImageView iv_null;
    @BindView(R.id.listview)
    ListView listview;

    HttpRequestUtils httpRequestUtils;
    private View rootView;
    private RouteCollectionAdapter routeCollectionAdapter;
    private SwipeRefreshHelper swipeRefreshHelper;
    private SuperListModel superListModel;
    /**
     * Routes shown in the list; null before the first successful refresh and while a refresh is
     * pending.
     */
    private ArrayList<RouteBean> arrs;

    @Override
    public View initView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.route_collection, null);
        ButterKnife.bind(this, rootView);
        httpRequestUtils = new HttpRequestUtils(mActivity);
        // Created with arrs still null; data reaches it later through setDatas.
        routeCollectionAdapter= new RouteCollectionAdapter(mActivity,arrs);
        listview.setAdapter(routeCollectionAdapter);
        swipeRefreshHelper = new SwipeRefreshHelper(srl_refresh);
        swipeRefreshHelper.setOnSwipeRefreshListener(() -> {
            // Reset so the refresh result replaces the list. Until that response arrives, item
            // taps are ignored because arrs is null.
            arrs = null;
            superListModel = null;
            getScenicList("up");
        });
        swipeRefreshHelper.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                getScenicList("down");
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Taps at or past the end of the list are skipped; with 20 routes loaded, position
                // 20 does nothing.
                if (arrs == null || position >= arrs.size()) {
                    return;
                }
                Intent intent = new Intent(mActivity,Ac_RouteDetail.class);
                // The cast needs RouteBean to be Serializable, or it throws ClassCastException at
                // tap time.
                intent.putExtra("data",(Serializable) arrs.get(position));
                startActivity(intent);
            }
        });
        return rootView;
    }

    @Override
    public void initData() {
        // Refreshes only when no list is held, so calling initData again does not reload routes
        // that are already shown.
        if(arrs ==null){
            srl_refresh.post(() -> swipeRefreshHelper.autoRefresh());
        }
    }
    public void getScenicList(String loadType) {
        HashMap<String, String> parmars = new HashMap<String, String>();
        Type type = new TypeToken<SuperListModel<RouteBean>>() {
        }.getType();
        // The user id comes from getUserInfo, so a signed-in user is needed before the request is
        // built.
        parmars.put("userId", getUserInfo().getId());
        parmars.put("pageSize", "20");
        if (loadType.equals("down")) {
            // Load-more asks for the page after the last response's; for example, pageNo 1 leads
            // to a request for pageNo 2. A "down" call needs superListModel from an earlier
            // success.
            parmars.put("pageNo", "" + (superListModel.getPageNo() + 1));
        }
        httpRequestUtils.doGetList("https://app-server.example/a/ios/getRouteCollectListByUserId", type, parmars, new RequestListCallBack() {
            @Override
            public void onSuccess(SuperListModel response) {
                // A load-more answer that arrives after a refresh has reset arrs is dropped, so a
                // stale page is not appended.
                if (loadType.equals("down") && arrs == null) {
                    return;
                }
                // Stored before branching because both branches and the last-page check read it.
                RouteCollection.this.superListModel = response;
                if (loadType.equals("down")) {
                    arrs.addAll(superListModel.getData());
                    swipeRefreshHelper.loadMoreComplete(true);
                } else {
                    arrs = superListModel.getData();
                    swipeRefreshHelper.refreshComplete();
                    swipeRefreshHelper.setLoadMoreEnable(true);
                }
                // The last page switches load-more to its no-more-data state.
                if (superListModel.isLastPage()) {
                    swipeRefreshHelper.setNoMoreData();
                }
                if (arrs == null || arrs.size() == 0) {
                    iv_null.setVisibility(View.VISIBLE);
                } else {
                    iv_null.setVisibility(View.GONE);
                }
                // The adapter gets the same list object that load-more appends to.
                routeCollectionAdapter.setDatas(arrs);
            }

            @Override
            public void onFailure(String error) {
                if (arrs == null || arrs.size() == 0) {
                    iv_null.setVisibility(View.VISIBLE);
                } else {
                    iv_null.setVisibility(View.GONE);
                }
                swipeRefreshHelper.setFail();
                // After a failed refresh, superListModel is still null from the reset, so
                // load-more is switched off to keep a "down" request from reading it. A failed
                // load-more leaves load-more on so it can be tried again.
                if (!loadType.equals("down")) {
                    swipeRefreshHelper.setLoadMoreEnable(false);
                }
            }
        }, false);
    }
}

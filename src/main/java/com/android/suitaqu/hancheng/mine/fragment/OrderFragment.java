/*
 * Shows a paged list of orders filtered by a status read from the fragment arguments, with
 * pull-to-refresh and load-more. initView binds the views, wires refresh to reload from the start
 * and load-more to ask for the next page, then posts an automatic refresh. getOrderList sends
 * status and page size to the order endpoint, then either replaces or extends orders and updates
 * the empty image and the adapter. superListModel keeps the last response, and its page number
 * drives load-more, so a load-more needs an earlier successful response. update lets other code
 * start a fresh refresh.
 */
package com.android.suitaqu.hancheng.mine.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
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
import com.android.suitaqu.hancheng.mine.adapter.OrderAdapter;
import com.android.suitaqu.hancheng.mine.beans.OrderBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings("unchecked")
public class OrderFragment extends BaseFragment {

    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.iv_null)
    ImageView iv_null;


    HttpRequestUtils httpRequestUtils;

    private View rootView;
    /**
     * Null until the first successful refresh, and set back to null whenever a refresh starts;
     * load-more answers that arrive while it is null are dropped.
     */
    private ArrayList<OrderBean> orders;
    private OrderAdapter orderAdapter;

    private SwipeRefreshHelper swipeRefreshHelper;
    /**
     * Last successful response; load-more reads its page number to pick the next page.
     */
    private SuperListModel superListModel;
    private int typeid;
    private Bundle bundle;

    @Override
    public View initView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.fragment_order, null);
        ButterKnife.bind(this, rootView);
        bundle = getArguments();
        // Bundle.getInt gives 0 when the "type" key is absent; the value is sent as the status
        // filter.
        typeid =  bundle.getInt("type");
        httpRequestUtils = new HttpRequestUtils(mActivity);
        swipeRefreshHelper = new SwipeRefreshHelper(srl_refresh);
        // orders is still null here; the list reaches the adapter later through setList.
        orderAdapter = new OrderAdapter(mActivity, orders,typeid);
        listview.setAdapter(orderAdapter);

        // Clearing both fields makes the next success replace the list, and turning load-more off
        // stops a "down" request from reading the null superListModel before the refresh answers.
        swipeRefreshHelper.setOnSwipeRefreshListener(() -> {
            orders = null;
            superListModel = null;
            swipeRefreshHelper.setLoadMoreEnable(false);
            getOrderList("up");
        });
        swipeRefreshHelper.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                getOrderList("down");
            }
        });

        // Posted to the view's queue so the automatic refresh runs after initView has returned the
        // view.
        srl_refresh.post(() -> swipeRefreshHelper.autoRefresh());
        return rootView;
    }

    @Override
    public void initData() {

    }
    public void getOrderList(String loadType) {
        HashMap<String, String> parmars = new HashMap<String, String>();
        Type type = new TypeToken<SuperListModel<OrderBean>>() {
        }.getType();
        parmars.put("status", "" + typeid);
        parmars.put("pageSize", "20");
        // Only load-more sends a page number, one past the last response's; for example, a last
        // pageNo of 2 requests pageNo 3. A "down" call therefore needs superListModel to be set.
        if (loadType.equals("down")) {
            parmars.put("pageNo", "" + (superListModel.getPageNo() + 1));
        }
        httpRequestUtils.doGetList("https://app-server.example/a/ios/toMyOrder", type, parmars, new RequestListCallBack() {
            @Override
            public void onSuccess(SuperListModel response) {
                // A refresh started while a load-more was in flight has nulled orders, so that
                // late page is discarded rather than appended.
                if (loadType.equals("down") && orders == null) {
                    return;
                }
                OrderFragment.this.superListModel = response;
                if (loadType.equals("down")) {
                    orders.addAll(superListModel.getData());
                    swipeRefreshHelper.loadMoreComplete(true);
                } else {
                    orders = superListModel.getData();
                    swipeRefreshHelper.refreshComplete();
                    swipeRefreshHelper.setLoadMoreEnable(true);
                }
                // On the last page, load-more is told there is no more data, so it stops asking.
                if (superListModel.isLastPage()) {
                    swipeRefreshHelper.setNoMoreData();
                }
                // The empty image shows only when there is nothing to list after the update.
                if (orders == null || orders.size() == 0) {
                    iv_null.setVisibility(View.VISIBLE);
                } else {
                    iv_null.setVisibility(View.GONE);
                }
                orderAdapter.setList(orders);
            }

            @Override
            public void onFailure(String error) {
                // A failure leaves the current list in place; the empty image shows only if
                // nothing was loaded before.
                if (orders == null || orders.size() == 0) {
                    iv_null.setVisibility(View.VISIBLE);
                } else {
                    iv_null.setVisibility(View.GONE);
                }
                swipeRefreshHelper.setFail();
            }
        }, false);
    }

    /**
     * Triggers the same automatic refresh as initView, posted to the list view's queue.
     */
    public void update() {
        srl_refresh.post(() -> swipeRefreshHelper.autoRefresh());
    }
}

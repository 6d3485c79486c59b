/*
 * Shows a pull-to-refresh, paged list of GateBean tickets for the current area and the ticket kind
 * passed in the "type" argument, fetched 20 at a time from the tbGateList endpoint. A refresh
 * clears the stored page and list and loads the first page; load-more asks for the page after the
 * last response's page and appends it. The fields gateBeanArray and superListModel carry that
 * state between requests, and the adapter and the empty image are updated from them after each
 * reply. Tapping a row opens the detail screen with that row's bean.
 */
package com.android.suitaqu.hancheng.home.fragment;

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

import com.android.suitaqu.hancheng.BaseFragment;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.model.SuperListModel;
import com.android.suitaqu.hancheng.commom.okhttp.HttpRequestUtils;
import com.android.suitaqu.hancheng.commom.okhttp.RequestListCallBack;
import com.android.suitaqu.hancheng.commom.weiget.refreshLayout.OnLoadMoreListener;
import com.android.suitaqu.hancheng.commom.weiget.refreshLayout.SwipeRefreshHelper;
import com.android.suitaqu.hancheng.home.activity.Ac_TicketsDetail;
import com.android.suitaqu.hancheng.home.adapter.TicketsAdapter;
import com.android.suitaqu.hancheng.home.beans.GateBean;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 票种
 */
public class NewTicketsFragment extends BaseFragment {

    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.lv_list)
    ListView lv_list;
    @BindView(R.id.iv_null)
    ImageView iv_null;
    private View rootView;
    private HttpRequestUtils requestUtils;
    private Bundle bundle;
    private String piaolei;
    private SwipeRefreshHelper swipeRefreshHelper;
    private ArrayList<GateBean> gateBeanArray;
    private SuperListModel superListModel;
    private TicketsAdapter ticketsAdapter;

    @Override
    public View initView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.newticketsfragment, null);
        ButterKnife.bind(this, rootView);
        bundle = getArguments();
        // piaolei is sent with every request as the ticket-kind filter; getArguments() is
        // dereferenced here, so the fragment must be created with arguments.
        piaolei = bundle.getString("type");
        requestUtils = new HttpRequestUtils(mActivity);
        // gateBeanArray is still null on first creation, so the adapter starts without rows and
        // receives the list through setList after each successful load.
        ticketsAdapter = new TicketsAdapter(mActivity, gateBeanArray);
        lv_list.setAdapter(ticketsAdapter);

        swipeRefreshHelper = new SwipeRefreshHelper(refresh);
        swipeRefreshHelper.setOnSwipeRefreshListener(() -> {
            // Clearing both fields makes the next reply replace the list, and makes a load-more
            // issued before that reply return early.
            gateBeanArray = null;
            superListModel = null;
            getScenicList("up");
        });
        swipeRefreshHelper.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                getScenicList("down");
            }
        });

        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Taps before the first successful load are ignored; position i indexes
                // gateBeanArray directly.
                if (gateBeanArray == null) return;
                Intent intent = new Intent(mActivity, Ac_TicketsDetail.class);
                intent.putExtra("data", (Serializable) gateBeanArray.get(i));
                startActivity(intent);
            }
        });
        return rootView;
    }

    @Override
    public void initData() {
        // Loads automatically only while nothing has been loaded; post defers autoRefresh until
        // the refresh layout's queued work runs.
        if (gateBeanArray == null)
            refresh.post(() -> swipeRefreshHelper.autoRefresh());
    }

    /**
     * Any loadType other than "down" is treated as a fresh first page: no pageNo is sent and the
     * list is replaced.
     */
    public void getScenicList(final String loadType) {
        HashMap<String, String> parmars = new HashMap<String, String>();
        Type type = new TypeToken<SuperListModel<GateBean>>() {
        }.getType();
        parmars.put("areaId", getArea().getAreaId());
        parmars.put("piaolei", piaolei);
        parmars.put("pageSize", "20");
        if (loadType.equals("down")) {
            if (superListModel != null) {
                // With a numeric last page of 2 this sends pageNo "3".
                parmars.put("pageNo", superListModel.getPageNo() + 1 + "");
            } else {
                // Load-more before any page has arrived just ends the loading indicator and sends
                // nothing.
                swipeRefreshHelper.refreshComplete();
                return;
            }
        }
        requestUtils.doGetList("https://travel.example/a/ios/tbGateList", type, parmars, new RequestListCallBack() {
            @Override
            public void onSuccess(SuperListModel response) {
                // A load-more reply that lands after a refresh has cleared the list is dropped, so
                // it neither appends to null nor overwrites the new page.
                if (loadType.equals("down") && gateBeanArray == null) {
                    return;
                }
                superListModel = response;
                if (loadType.equals("down")) {
                    gateBeanArray.addAll(superListModel.getData());
                } else {
                    gateBeanArray = superListModel.getData();
                    swipeRefreshHelper.refreshComplete();
                }
                // 最后一页或低于20条时 禁止上拉加载
                if (superListModel.isLastPage() || null == superListModel.getData() || superListModel.getData().size() < 20) {
                    swipeRefreshHelper.setNoMoreData();
                }
                // The adapter gets the same list object, so later appends go into the list it
                // holds.
                ticketsAdapter.setList(gateBeanArray);
                if (gateBeanArray == null || gateBeanArray.size() == 0) {
                    iv_null.setVisibility(View.VISIBLE);
                } else {
                    iv_null.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String error) {
                swipeRefreshHelper.setFail();
                // After a failure the empty image still follows whatever list is kept from earlier
                // loads.
                if (gateBeanArray == null || gateBeanArray.size() == 0) {
                    iv_null.setVisibility(View.VISIBLE);
                } else {
                    iv_null.setVisibility(View.GONE);
                }
            }
        }, false);
    }
}

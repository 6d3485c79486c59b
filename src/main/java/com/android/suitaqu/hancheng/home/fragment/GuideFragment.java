/*
 * Shows a pull-to-refresh list of LocalScenicBean items fetched 20 per page from a remote
 * endpoint, and opens Ac_GeoFence for a tapped item. A refresh clears the shared fields scenicBeen
 * and superListModel, then loads with "up". A load-more uses "down" and asks for the page after
 * the one in superListModel. The request callback replaces or appends to scenicBeen, pushes it to
 * GuideAdapter and toggles an empty-state image. initView must run before initData, because
 * initData uses the refresh view and helper that initView sets up.
 */
package com.android.suitaqu.hancheng.home.fragment;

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
import com.android.suitaqu.hancheng.home.adapter.GuideAdapter;
import com.android.suitaqu.hancheng.local.activity.Ac_GeoFence;
import com.android.suitaqu.hancheng.local.beans.LocalScenicBean;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class GuideFragment extends BaseFragment {

    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.iv_null)
    ImageView iv_null;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    private SwipeRefreshHelper swipeRefreshHelper;
    private GuideAdapter guideAdapter;
    private HttpRequestUtils requestUtils;
    /**
     * Null until the first "up" response arrives. Refresh resets it to null, an "up" response
     * replaces it and a "down" response appends to it.
     */
    private ArrayList<LocalScenicBean> scenicBeen;
    /**
     * Last page response received. Its page number is the base for the next load-more request.
     */
    private SuperListModel superListModel;
    private View rootView;

    @Override
    public View initView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.guide_fragment, null);
        ButterKnife.bind(this, rootView);
        requestUtils = new HttpRequestUtils(mActivity);
        // scenicBeen is still null here, so the adapter starts with no list and receives one later
        // through setList.
        guideAdapter = new GuideAdapter(mActivity, scenicBeen);
        list.setAdapter(guideAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps that come before any data has loaded are ignored.
                if (scenicBeen == null) {
                    return;
                }
                Intent intent = new Intent(mActivity, Ac_GeoFence.class);
                // The cast throws ClassCastException unless LocalScenicBean implements
                // Serializable. The position indexes scenicBeen, which the adapter shows.
                intent.putExtra("data", (Serializable) scenicBeen.get(position));
                startActivity(intent);
            }
        });
        swipeRefreshHelper = new SwipeRefreshHelper(refresh);
        swipeRefreshHelper.setOnSwipeRefreshListener(() -> {
            // Clearing both fields means a load-more can't send a request until this refresh
            // answers. It also makes any load-more answer already in flight be dropped in
            // onSuccess.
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
        // The automatic refresh runs only while nothing has been loaded, so an existing list is
        // kept when this runs again. post defers the call until after the view's pending UI work.
        if (scenicBeen == null) {
            /***
             * 自动刷新
             */
            refresh.post(() -> swipeRefreshHelper.autoRefresh());
        }
    }

    /***
     * 智能导览
     */
    public void getScenicList(String loadType) {
        HashMap<String, String> parmars = new HashMap<>();
        Type type = new TypeToken<SuperListModel<LocalScenicBean>>() {
        }.getType();
        // An "up" request sends no pageNo, so the page chosen is left to the server.
        parmars.put("pageSize", "20");
        // For "down" with no page loaded yet, the spinner is stopped and nothing is sent.
        if (loadType.equals("down")) {
            if (superListModel != null) {
                // Example: if the last response reports page 2, this sends pageNo "3".
                parmars.put("pageNo", (superListModel.getPageNo() + 1) + "");
            } else {
                //没有数据
                swipeRefreshHelper.refreshComplete();
                return;
            }
        }
        requestUtils.doGetList("https://tour-service.example/a/ios/zhinengdaoyouList", type, parmars, new RequestListCallBack() {
            @Override
            public void onSuccess(SuperListModel response) {
                // A load-more answer that arrives after a refresh has nulled the list is discarded
                // instead of being appended to null.
                if (loadType.equals("down") && scenicBeen == null) {
                    return;
                }
                superListModel = response;
                if (loadType.equals("down")) {
                    // Only the "up" branch calls refreshComplete.
                    scenicBeen.addAll(superListModel.getData());
                } else {
                    scenicBeen = superListModel.getData();
                    swipeRefreshHelper.refreshComplete();
                }
                // On the last page the helper is told there is no more data.
                if (superListModel.isLastPage()) {
                    swipeRefreshHelper.setNoMoreData();
                }
                // The adapter gets the same list reference, so later appends change what it holds
                // before it is told again.
                guideAdapter.setList(scenicBeen);

                // The placeholder image shows whenever the list is null or empty.
                if (scenicBeen == null || scenicBeen.size() == 0) {
                    iv_null.setVisibility(View.VISIBLE);
                } else {
                    iv_null.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(String error) {
                // A failure leaves the current list in place and only updates the helper state and
                // the placeholder.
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

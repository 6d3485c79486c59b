/*
 * Shows the signed-in user's collected guides in a paged list with pull-to-refresh and load-more.
 * A refresh clears arrs and superListModel, then requests the first page. Load-more requests the
 * page after superListModel's and appends it to arrs. A load-more reply that arrives while arrs is
 * null is discarded. After a failed refresh, load-more stays off until a later refresh succeeds.
 * Tapping an item opens Ac_Strategy with the tapped bean under "data".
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
import com.android.suitaqu.hancheng.found.activity.Ac_Strategy;
import com.android.suitaqu.hancheng.found.beans.StrategyBean;
import com.android.suitaqu.hancheng.mine.adapter.StrategyCollectionAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class StrategyCollection extends BaseFragment {

    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.iv_null)
    ImageView iv_null;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;

    private View rootView;
    /**
     * The guides shown by the adapter and indexed by clicks. It is null before the first success
     * and while a refresh is pending.
     */
    private ArrayList<StrategyBean> arrs;
    private StrategyCollectionAdapter strategyCollectionAdapter;
    HttpRequestUtils httpRequestUtils;
    private SwipeRefreshHelper swipeRefreshHelper;
    /**
     * The last page received. Its number gives the next pageNo, and its last-page flag ends
     * load-more.
     */
    private SuperListModel superListModel;

    @Override
    public View initView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.strategy_collection, null);
        ButterKnife.bind(this, rootView);
        httpRequestUtils = new HttpRequestUtils(mActivity);
        strategyCollectionAdapter = new StrategyCollectionAdapter(mActivity, arrs);
        listview.setAdapter(strategyCollectionAdapter);
        swipeRefreshHelper = new SwipeRefreshHelper(srl_refresh);
        swipeRefreshHelper.setOnSwipeRefreshListener(() -> {
            // Clearing both fields makes a late load-more reply hit the early return in onSuccess.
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
        //浏览攻略详情
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // This guard ignores taps while no list is held.
                if (arrs == null) {
                    return;
                }
                Intent intent = new Intent(mActivity, Ac_Strategy.class);
                // The position indexes arrs directly, so arrs must be the list last given to the
                // adapter.
                intent.putExtra("data", (Serializable) arrs.get(position));
                startActivity(intent);
            }
        });
        return rootView;
    }

    @Override
    public void initData() {
        if (arrs == null) {
            // Deferred through the view's queue and skipped when guides are already held.
            srl_refresh.post(() -> swipeRefreshHelper.autoRefresh());
        }
    }

    //获取用户收藏的攻略列表
    public void getScenicList(final String loadType) {
        HashMap<String, String> parmars = new HashMap<>();
        Type type = new TypeToken<SuperListModel<StrategyBean>>() {
        }.getType();
        parmars.put("userId", getUserInfo().getId());
        // Each page asks for 20 items.
        parmars.put("pageSize", "20");
        if (loadType.equals("down")) {
            // Load-more expects superListModel from an earlier successful reply. The next page is
            // one past it, for example 3 after page 2.
            parmars.put("pageNo", "" + (superListModel.getPageNo() + 1));
        }
        httpRequestUtils.doGetList("https://api.travel-guide.example/a/ios/getGuideCollectListByUserId", type, parmars, new RequestListCallBack() {
            @Override
            public void onSuccess(SuperListModel response) {
                // Returns before superListModel is stored, so the page state stays as it was and
                // loadMoreComplete is not called.
                if (loadType.equals("down") && arrs == null) {
                    return;
                }
                superListModel = response;
                if (loadType.equals("down")) {
                    // Appending requires arrs set by an earlier refresh; a reply that arrives
                    // after a refresh cleared it is dropped above.
                    arrs.addAll(superListModel.getData());
                    swipeRefreshHelper.loadMoreComplete(true);
                } else {
                    // A refresh replaces the list with the server's data, which may be null, and
                    // then turns load-more back on.
                    arrs = superListModel.getData();
                    swipeRefreshHelper.refreshComplete();
                    swipeRefreshHelper.setLoadMoreEnable(true);
                }
                // The last page sets the no-more-data state, whether it came from a refresh or
                // from load-more.
                if (superListModel.isLastPage()) {
                    swipeRefreshHelper.setNoMoreData();
                }
                if (arrs == null || arrs.size() == 0) {
                    iv_null.setVisibility(View.VISIBLE);
                } else {
                    iv_null.setVisibility(View.GONE);
                }
                // Passes arrs itself, so clicks index the same list the adapter was given.
                strategyCollectionAdapter.setDatas(arrs);
            }

            @Override
            public void onFailure(String failure) {
                // A failure keeps any list already held, and the empty image reflects that list.
                if (arrs == null || arrs.size() == 0) {
                    iv_null.setVisibility(View.VISIBLE);
                } else {
                    iv_null.setVisibility(View.GONE);
                }
                swipeRefreshHelper.setFail();
                // Only a failed refresh turns load-more off. After a failed load-more it stays on,
                // so the same page can be requested again.
                if (!loadType.equals("down")) {
                    swipeRefreshHelper.setLoadMoreEnable(false);
                }
            }
        }, false);
    }
}

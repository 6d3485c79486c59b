/*
 * Shows the signed-in user's collected scenic spots in a paged list with pull-to-refresh and
 * load-more. A swipe refresh clears the held list and page model, then fetches with "up".
 * Load-more fetches the next page with "down" and appends it. superListModel keeps the last page
 * received, and that page drives the next pageNo and the no-more-data state. initData starts an
 * automatic refresh only when no list is held, and tapping an item opens Ac_ScenicDetail with that
 * bean.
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
import com.android.suitaqu.hancheng.local.activity.Ac_ScenicDetail;
import com.android.suitaqu.hancheng.local.beans.LocalScenicBean;
import com.android.suitaqu.hancheng.mine.adapter.SceneryCollectionAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class SceneryCollection extends BaseFragment {

    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.iv_null)
    ImageView iv_null;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;

    private View rootView;
    /**
     * The list shown by the adapter and indexed by item clicks. It is null before the first
     * success and again as soon as a refresh starts.
     */
    private ArrayList<LocalScenicBean> scenicBeen;
    private SceneryCollectionAdapter sceneryCollectionAdapter;
    HttpRequestUtils httpRequestUtils;
    /**
     * The last page response received. Its page number and last-page flag decide the next
     * load-more request.
     */
    private SuperListModel superListModel;
    private SwipeRefreshHelper swipeRefreshHelper;

    @Override
    public View initView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.scenery_collection, null);
        ButterKnife.bind(this, rootView);
        httpRequestUtils = new HttpRequestUtils(mActivity);
        // scenicBeen is still null on first creation; the adapter receives the real list later
        // through setDatas.
        sceneryCollectionAdapter = new SceneryCollectionAdapter(mActivity, scenicBeen);
        listview.setAdapter(sceneryCollectionAdapter);
        swipeRefreshHelper = new SwipeRefreshHelper(srl_refresh);
        swipeRefreshHelper.setOnSwipeRefreshListener(() -> {
            // Clearing both fields makes the refresh reply replace the list. A load-more fired
            // before that reply returns then sends no pageNo.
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
        //浏览景点详情
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (scenicBeen == null) {
                    return;
                }
                Intent intent = new Intent(mActivity, Ac_ScenicDetail.class);
                // The position indexes scenicBeen directly, so it must stay the same list the
                // adapter was last given.
                intent.putExtra("detail", (Serializable) scenicBeen.get(position));
                startActivity(intent);
            }
        });
        return rootView;
    }

    @Override
    public void initData() {
        if (scenicBeen == null) {
            // Posted to the view's queue, so autoRefresh runs later on the UI thread rather than
            // inside this call. It is skipped when a list is already held.
            srl_refresh.post(() -> swipeRefreshHelper.autoRefresh());
        }
    }

    //获取用户收藏的景点列表
    public void getScenicList(final String loadType) {
        HashMap<String, String> parmars = new HashMap<>();
        Type type = new TypeToken<SuperListModel<LocalScenicBean>>() {
        }.getType();
        parmars.put("userId", getUserInfo().getId());
        // Each page asks for 20 items.
        parmars.put("pageSize", "20");
        // Load-more asks for the page after the last one received, e.g. page 2 after page 1. It
        // uses superListModel from an earlier success. A refresh, or a load-more with no page
        // model, sends no pageNo, leaving the first page to the server.
        if (loadType.equals("down") && superListModel != null) {
            parmars.put("pageNo", "" + (superListModel.getPageNo() + 1));
        }
        httpRequestUtils.doGetList("https://api.travel-guide.example/a/ios/getScenicCollectListByUserId", type, parmars, new RequestListCallBack() {
            @Override
            public void onSuccess(SuperListModel response) {
                // Stored before branching so that the next load-more counts from this page.
                superListModel = response;
                if (loadType.equals("down")) {
                    // A cleared or never-set scenicBeen is started as a new list before
                    // appending.
                    if (scenicBeen == null) {
                        scenicBeen = new ArrayList<>();
                    }
                    scenicBeen.addAll(superListModel.getData());
                    swipeRefreshHelper.loadMoreComplete(true);
                } else {
                    // A refresh replaces the list with the server's data, which may be null. The
                    // empty checks below treat null the same as an empty list.
                    scenicBeen = superListModel.getData();
                    swipeRefreshHelper.refreshComplete();
                    // A successful refresh turns load-more back on, after any earlier no-more-data
                    // state.
                    swipeRefreshHelper.setLoadMoreEnable(true);
                }
                // Once the server marks this page as the last, the helper is told that no more
                // data exists.
                if (superListModel.isLastPage()) {
                    swipeRefreshHelper.setNoMoreData();
                }
                if (scenicBeen == null || scenicBeen.size() == 0) {
                    iv_null.setVisibility(View.VISIBLE);
                } else {
                    iv_null.setVisibility(View.GONE);
                }
                // Passes scenicBeen itself, so the click handler indexes the same list the adapter
                // was given.
                sceneryCollectionAdapter.setDatas(scenicBeen);
            }

            @Override
            public void onFailure(String failure) {
                // A failure keeps whatever list is already held. The empty image reflects that
                // list, not the failed request.
                if (scenicBeen == null || scenicBeen.size() == 0) {
                    iv_null.setVisibility(View.VISIBLE);
                } else {
                    iv_null.setVisibility(View.GONE);
                }
                swipeRefreshHelper.setFail();
            }
        }, false);
    }
}

/*
 * Shows a pull-to-refresh list of the current user's comments and an empty-state image. initView
 * inflates and binds the views, then wires the refresh helper so that each pull calls
 * getCommentList. initData starts an automatic refresh only while no list has been loaded. The
 * request callback hands the returned list to the adapter and shows or hides the empty image.
 */
package com.android.suitaqu.hancheng.mine.fragment;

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
import com.android.suitaqu.hancheng.commom.weiget.refreshLayout.SwipeRefreshHelper;
import com.android.suitaqu.hancheng.local.adapter.CommentAdapter;
import com.android.suitaqu.hancheng.local.beans.CommentBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class StrategyComment extends BaseFragment {


    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    @BindView(R.id.listview)
    ListView lv_comment;
    @BindView(R.id.iv_null)
    ImageView iv_null;

    private View rootView;

    private HttpRequestUtils httpRequestUtils;
    private SwipeRefreshHelper swipeRefreshHelper;
    private CommentAdapter commentAdapter;
    /**
     * Stays null until a successful response arrives, and initData relies on that to decide
     * whether to auto-refresh. It can become null again if a response carries no data.
     */
    private ArrayList<CommentBean> commentBeen;

    @Override
    public View initView(LayoutInflater inflater) {
        // The layout must contain srl_refresh, listview and iv_null, because the required bindings
        // fail on any missing id.
        rootView = inflater.inflate(R.layout.route_collection, null);
        ButterKnife.bind(this, rootView);
        httpRequestUtils = new HttpRequestUtils(mActivity);
        swipeRefreshHelper = new SwipeRefreshHelper(srl_refresh);
        // Paging is off, so every refresh fetches the whole list in one request.
        swipeRefreshHelper.setLoadMoreEnable(false);
        swipeRefreshHelper.setOnSwipeRefreshListener(new SwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onRefresh() {
                getCommentList();
            }
        });
        // On first creation commentBeen is still null, so the adapter starts empty and gets its
        // rows later through setDatas.
        commentAdapter = new CommentAdapter(mActivity, commentBeen);
        lv_comment.setAdapter(commentAdapter);
        return rootView;
    }

    @Override
    public void initData() {
        // Posting the call to the view's queue makes the refresh run later on the UI thread rather
        // than during this call.
        if (commentBeen == null)
            srl_refresh.post(() -> swipeRefreshHelper.autoRefresh());
    }

    public void getCommentList() {
        // The anonymous subclass keeps the generic arguments at runtime, so the response can be
        // parsed as a SuperListModel of CommentBean.
        Type type = new TypeToken<SuperListModel<CommentBean>>() {
        }.getType();
        HashMap<String, String> parmars = new HashMap<>();
        parmars.put("userId", getUserInfo().getId());
        httpRequestUtils.doGetList("https://api.app.example/a/ios/getGuideCommentListByUserId", type, parmars, new RequestListCallBack() {
            @Override
            public void onSuccess(SuperListModel response) {
                // The refresh indicator is stopped before the data is handled, and the failure
                // path stops it as well.
                swipeRefreshHelper.refreshComplete();
                commentBeen = response.getData();
                commentAdapter.setDatas(commentBeen);
                // A response with 0 items, or with no data, shows the empty image over the cleared
                // list.
                if (commentBeen == null || commentBeen.size() == 0) {
                    iv_null.setVisibility(View.VISIBLE);
                } else {
                    iv_null.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String error) {
                swipeRefreshHelper.setFail();
                // On failure commentBeen keeps its earlier value, so comments loaded before stay
                // visible and the image stays hidden.
                if (commentBeen == null || commentBeen.size() == 0) {
                    iv_null.setVisibility(View.VISIBLE);
                } else {
                    iv_null.setVisibility(View.GONE);
                }
            }
        }, false);
    }
}

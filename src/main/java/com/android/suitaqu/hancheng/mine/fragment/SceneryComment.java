/*
 * Loads the signed-in user's comments on scenic spots in one request with no paging and shows them
 * in a list. Pull-to-refresh is the only way to reload, and load-more stays off. Each successful
 * refresh replaces commentBeen with the response's data. initData starts an automatic refresh only
 * when nothing has loaded yet. The empty image shows whenever the held list is null or empty.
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

public class SceneryComment extends BaseFragment {

    @BindView(R.id.listview)
    ListView lv_comment;
    @BindView(R.id.iv_null)
    ImageView iv_null;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;

    private View rootView;
    private ArrayList<CommentBean> commentBeen;
    private CommentAdapter commentAdapter;
    private HttpRequestUtils httpRequestUtils;
    private SwipeRefreshHelper swipeRefreshHelper;

    @Override
    public View initView(LayoutInflater inflater) {
        // The route_collection layout is used here, so it must provide the listview, iv_null and
        // srl_refresh ids that the binding looks up.
        rootView = inflater.inflate(R.layout.route_collection, null);
        ButterKnife.bind(this, rootView);
        httpRequestUtils = new HttpRequestUtils(mActivity);
        swipeRefreshHelper = new SwipeRefreshHelper(srl_refresh);
        // Turned off because the request sends no page parameters.
        swipeRefreshHelper.setLoadMoreEnable(false);
        swipeRefreshHelper.setOnSwipeRefreshListener(new SwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onRefresh() {
                getCommentList();
            }
        });
        // commentBeen is null at first creation. The adapter receives the data later through
        // setDatas.
        commentAdapter = new CommentAdapter(mActivity, commentBeen);
        lv_comment.setAdapter(commentAdapter);
        return rootView;
    }

    @Override
    public void initData() {
        if (commentBeen == null) {
            // Deferred through the view's queue and skipped once comments have loaded.
            srl_refresh.post(() -> swipeRefreshHelper.autoRefresh());
        }
    }

    //获取评论列表
    public void getCommentList() {
        Type type = new TypeToken<SuperListModel<CommentBean>>() {
        }.getType();
        HashMap<String, String> parmars = new HashMap<>();
        // Only userId is sent, with no pageSize or pageNo, so the whole reply is taken as one
        // list.
        parmars.put("userId", getUserInfo().getId());
        httpRequestUtils.doGetList("https://api.travel-guide.example/a/ios/getScenicCommentListByUserId", type, parmars, new RequestListCallBack() {
            @Override
            public void onSuccess(SuperListModel response) {
                // The refresh indicator is stopped before the list is replaced.
                swipeRefreshHelper.refreshComplete();
                // Replaces any earlier list with the response's data, which may be null.
                commentBeen = response.getData();
                commentAdapter.setDatas(commentBeen);
                if (commentBeen == null || commentBeen.size() == 0) {
                    iv_null.setVisibility(View.VISIBLE);
                } else {
                    iv_null.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(String failure) {
                // Earlier comments stay in the adapter after a failure, and the empty image
                // depends only on them.
                swipeRefreshHelper.setFail();
                if (commentBeen == null || commentBeen.size() == 0) {
                    iv_null.setVisibility(View.VISIBLE);
                } else {
                    iv_null.setVisibility(View.GONE);
                }
            }
        }, false);
    }
}

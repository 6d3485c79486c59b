/*
 * Shows the current user's route comments in one unpaged list with pull-to-refresh. Load-more is
 * switched off; each refresh fetches the whole list by user id and replaces what is shown.
 * initData starts the first refresh only when no comments have been loaded, and the empty image is
 * shown whenever the list is null or empty.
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

public class RouteComment extends BaseFragment {

    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    @BindView(R.id.iv_null)
    ImageView iv_null;
    @BindView(R.id.listview)
    ListView lv_comment;
    private View rootView;
    private HttpRequestUtils httpRequestUtils;
    /**
     * Null until the first successful response; each success replaces it with the response data.
     */
    private ArrayList<CommentBean> commentBeen;

    private CommentAdapter commentAdapter;
    private SwipeRefreshHelper swipeRefreshHelper;
    @Override
    public View initView(LayoutInflater inflater) {
        // Uses the route collection layout, which supplies the srl_refresh, iv_null and listview
        // ids bound here.
        rootView=inflater.inflate(R.layout.route_collection,null);
        ButterKnife.bind(this,rootView);
        httpRequestUtils= new HttpRequestUtils(mActivity);
        swipeRefreshHelper = new SwipeRefreshHelper(srl_refresh);
        // The comment list has no paging, so only pull-to-refresh is offered.
        swipeRefreshHelper.setLoadMoreEnable(false);
        swipeRefreshHelper.setOnSwipeRefreshListener(new SwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onRefresh() {
                getCommentList();
            }
        });
        // Starts with a null list; the first successful response fills it through setDatas.
        commentAdapter= new CommentAdapter(mActivity,commentBeen);
        lv_comment.setAdapter(commentAdapter);
        return rootView;
    }

    @Override
    public void initData() {
        // Skips the automatic refresh when comments are already held, so showing the fragment
        // again keeps them.
        if (commentBeen == null) {
            srl_refresh.post(() -> swipeRefreshHelper.autoRefresh());
        }
    }

    public void getCommentList(){
        Type type = new TypeToken<SuperListModel<CommentBean>>() {}.getType();
        HashMap<String,String> parmars= new HashMap<String,String>();
        // Only userId is sent, with no page size or page number, so one response holds the whole
        // list.
        parmars.put("userId",getUserInfo().getId());
        httpRequestUtils.doGetList("https://app-server.example/a/ios/getRouteCommentListByUserId", type, parmars, new RequestListCallBack() {
            @Override
            public void onSuccess(SuperListModel response) {
                // The refresh indicator is finished before the data is applied, on success and on
                // failure alike.
                swipeRefreshHelper.refreshComplete();
                commentBeen=response.getData();
                commentAdapter.setDatas(commentBeen);
                if (commentBeen == null || commentBeen.size() == 0) {
                    iv_null.setVisibility(View.VISIBLE);
                } else {
                    iv_null.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String error) {
                // A failure keeps any comments already shown; the empty image appears only when
                // none were loaded.
                swipeRefreshHelper.setFail();
                if (commentBeen == null || commentBeen.size() == 0) {
                    iv_null.setVisibility(View.VISIBLE);
                } else {
                    iv_null.setVisibility(View.GONE);
                }
            }
        },false);
    }
}

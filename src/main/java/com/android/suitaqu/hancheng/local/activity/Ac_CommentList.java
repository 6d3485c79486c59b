/*
 * Shows the comments for one route, identified by the "id" extra, with pull-to-refresh, paging and
 * a box for posting a new comment. getScenicComment loads the first page on "up" and the next page
 * on "down", replacing or appending to commentBeen and toggling the empty-state image.
 * superListModel keeps the last response, so the next page number and the last-page flag can be
 * read from it. sendComment sends users with no session to login; otherwise it posts the text and,
 * on success, clears the box and refreshes again. Pressing back broadcasts the current list under
 * the "refreshComment" action.
 */
package com.android.suitaqu.hancheng.local.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;

import com.android.suitaqu.hancheng.BaseActivity;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.model.SuperListModel;
import com.android.suitaqu.hancheng.commom.model.SuperModel;
import com.android.suitaqu.hancheng.commom.okhttp.HttpRequestUtils;
import com.android.suitaqu.hancheng.commom.okhttp.RequestCallBack;
import com.android.suitaqu.hancheng.commom.okhttp.RequestListCallBack;
import com.android.suitaqu.hancheng.commom.weiget.CustomToast;
import com.android.suitaqu.hancheng.commom.weiget.refreshLayout.OnLoadMoreListener;
import com.android.suitaqu.hancheng.commom.weiget.refreshLayout.SwipeRefreshHelper;
import com.android.suitaqu.hancheng.local.adapter.CommentAdapter;
import com.android.suitaqu.hancheng.local.beans.CommentBean;
import com.android.suitaqu.hancheng.user.Ac_Login;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class Ac_CommentList extends BaseActivity {

    @BindView(R.id.lv_comment)
    ListView lv_comment;
    @BindView(R.id.iv_send)
    ImageView iv_send;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    @BindView(R.id.iv_null)
    ImageView iv_null;
    private CommentAdapter commentAdapter;
    private ArrayList<CommentBean> commentBeen;
    private HttpRequestUtils httpRequestUtils;
    private Intent intent;
    /**
     * Route id read from the "id" extra and sent as routeId on every load and post.
     */
    private String id;
    /**
     * Latest page response; its page number drives the next "down" request and its last-page flag
     * stops paging.
     */
    private SuperListModel superListModel;

    SwipeRefreshHelper swipeRefreshHelper;

    @Override
    public int getContentViewId() {
        return R.layout.ac_comment_list;
    }

    @Override
    public void initView() {
        httpRequestUtils = new HttpRequestUtils(this);
        intent = getIntent();
        id = (String) intent.getSerializableExtra("id");
        // commentBeen is still null at this point; the loaded data reaches the adapter later
        // through setDatas.
        commentAdapter = new CommentAdapter(this, commentBeen);
        lv_comment.setAdapter(commentAdapter);
        swipeRefreshHelper = new SwipeRefreshHelper(srl_refresh);
        swipeRefreshHelper.setOnSwipeRefreshListener(new SwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onRefresh() {
                getScenicComment("up");
            }
        });
        swipeRefreshHelper.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                getScenicComment("down");
            }
        });
        // Posted to the layout's queue so autoRefresh runs after the view has been laid out.
        srl_refresh.post(() -> swipeRefreshHelper.autoRefresh());
        iv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is read at click time; sendComment rejects empty text only once the
                // user is logged in.
                sendComment(et_content.getText().toString());
            }
        });

    }

    @Override
    public void initData() {


    }

    @Override
    public int setTitle() {
        return R.string.commentlist;
    }

    /**
     * 获取攻略评论&获取最后评论
     */
    public void getScenicComment(String refreshType) {
        // For "up" only routeId is sent; "down" adds pageNo as the stored page plus one, so after
        // page 2 it asks for page 3.
        HashMap<String, String> parmars = new HashMap<>();
        parmars.put("routeId", id);
        if (refreshType.equals("down")) {
            parmars.put("pageNo", "" + (superListModel.getPageNo() + 1));
        }
        Type type = new TypeToken<SuperListModel<CommentBean>>() {
        }.getType();
        httpRequestUtils.doGetList("https://app.example/a/ios/getRouteCommentListByRouteId", type, parmars, new RequestListCallBack() {
            @Override
            public void onSuccess(SuperListModel response) {
                // Stored before the branch so the isLastPage check below and the next "down"
                // request both use this page.
                superListModel = response;
                if (refreshType.equals("up")) {
                    // A refresh replaces the whole list, dropping any pages appended before.
                    commentBeen = response.getData();
                    swipeRefreshHelper.refreshComplete();
                } else {
                    // Load-more appends to the existing list and re-enables load-more for the
                    // following page.
                    commentBeen.addAll(response.getData());
                    swipeRefreshHelper.setLoadMoreEnable(true);
                }
                commentAdapter.setDatas(commentBeen);
                // The empty-state image shows when the list is null or has no items; the failure
                // path uses the same check.
                if (commentBeen == null || commentBeen.size() == 0) {
                    iv_null.setVisibility(View.VISIBLE);
                } else {
                    iv_null.setVisibility(View.GONE);
                }
                // On the last page the helper is told there is no more data.
                if (superListModel.isLastPage()) {
                    swipeRefreshHelper.setNoMoreData();
                }
            }

            @Override
            public void onFailure(String error) {
                // A failed load keeps whatever list was already loaded; the empty image only
                // reflects whether anything exists from earlier loads.
                swipeRefreshHelper.setFail();
                if (commentBeen == null || commentBeen.size() == 0) {
                    iv_null.setVisibility(View.VISIBLE);
                } else {
                    iv_null.setVisibility(View.GONE);
                }
            }
        }, false);
    }

    /**
     * 发送攻略评论
     */
    public void sendComment(String content) {
        // With no logged-in user the login screen opens, and the typed text stays in the box.
        if (getUserInfo() == null) {
            Intent intent = new Intent(this, Ac_Login.class);
            //标识登陆成功后不打开首页
            intent.putExtra("isOpenMain", false);
            startActivity(intent);
        } else {
            if (TextUtils.isEmpty(content)) {
                CustomToast.makeText(this, "评论内容不能为空").show();
                return;
            }
            HashMap<String, String> parmars = new HashMap<>();

            parmars.put("routeId", id);
            parmars.put("userId", getUserInfo().getId());
            parmars.put("content", content);
            // The response is parsed as a plain SuperModel; only its message is shown to the user.
            Type type = new TypeToken<SuperModel>() {
            }.getType();
            httpRequestUtils.doPost("https://app.example/a/ios/saveRouteComment", type, parmars, new RequestCallBack() {
                @Override
                public void onSuccess(SuperModel response) {
                    CustomToast.makeText(Ac_CommentList.this, response.getMessage()).show();
                    // Clearing the box and re-running autoRefresh reloads the list from the first
                    // page after a successful post.
                    et_content.setText("");
                    srl_refresh.post(() -> swipeRefreshHelper.autoRefresh());
                }

                @Override
                public void onFailure(String error) {
                    CustomToast.makeText(Ac_CommentList.this, error).show();
                }
            }, true);
        }


    }

    @Override
    public void onBackPressed() {
        // The current comment list is broadcast before super.onBackPressed runs; "data" is null if
        // no page ever loaded.
        Intent intent = new Intent();
        intent.setAction("refreshComment");
        intent.putExtra("data", commentBeen);
        sendBroadcast(intent);
        super.onBackPressed();
    }
}

/*
 * Shows a paged list of comments for one scenic spot and lets a logged-in user post a new one.
 * initView reads the scenic id from the launching intent, wires the adapter and the swipe helper,
 * and posts an automatic refresh so the first page loads through the normal refresh path.
 * Pull-to-refresh calls getScenicComment("up") to replace the list with the first page. Load-more
 * calls it with "down" to append the next page. Both store the latest response in superListModel,
 * whose page number drives the next load-more. A successful post clears the input and triggers the
 * same refresh, and leaving the screen broadcasts the current list.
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

public class Ac_ScenicCommentList extends BaseActivity {
    @BindView(R.id.lv_comment)
    ListView lv_comment;


    @BindView(R.id.et_content)
    EditText et_content;

    @BindView(R.id.iv_send)
    ImageView iv_send;

    private CommentAdapter commentAdapter;

    /**
     * Current list shown by the adapter. It is replaced on a first-page load, appended to on
     * load-more, and sent out with the back-press broadcast.
     */
    private ArrayList<CommentBean> commentBeen;

    private HttpRequestUtils httpRequestUtils;

    private Intent intent;
    /**
     * Scenic id from the "id" intent extra, sent as scenicId in both the list request and the post
     * request.
     */
    private String id;


    /**
     * Last page response received. Its page number plus one becomes pageNo for the next load-more,
     * and its isLastPage flag switches load-more off.
     */
    private SuperListModel superListModel;

    SwipeRefreshHelper swipeRefreshHelper;

    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;

    @Override
    public int getContentViewId() {
        return R.layout.ac_comment_list;
    }

    @Override
    public void initView() {
        httpRequestUtils=new HttpRequestUtils(this);
        intent = getIntent();
        // The extra is read as Serializable and cast to String, so the launcher must store a
        // String under "id" or this cast throws ClassCastException.
        id = (String) intent.getSerializableExtra("id");

        // No page has loaded yet at this point; the fetched list reaches the adapter later through
        // setDatas in onSuccess.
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
        // Posting defers autoRefresh until after initView returns, so the first page is fetched by
        // the same refresh listener a manual pull uses.
        srl_refresh.post(()->{
            swipeRefreshHelper.autoRefresh();
        });

      iv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The raw text, including an empty string, is passed on; sendComment does the
                // login and emptiness checks.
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
     *
     * @param refreshType  "up"或"down"
     */
    public void getScenicComment(final String refreshType) {
        HashMap<String, String> parmars = new HashMap<>();
        parmars.put("scenicId", id);
        if (refreshType.equals("down")) { // 刷新动作 如果是加载更多，获取下一页数据，否则获取第一页
            // Example: if the last response's getPageNo() was 2, this sends pageNo "3". A
            // load-more therefore needs superListModel to hold an earlier successful response.
            parmars.put("pageNo", "" + (superListModel.getPageNo() + 1));
        }
        // The anonymous TypeToken subclass keeps the generic argument, so the parser can build
        // SuperListModel<CommentBean> instead of a raw model.
        Type type = new TypeToken<SuperListModel<CommentBean>>() {
        }.getType();
        httpRequestUtils.doGetList("https://api.example/a/ios/getScenicCommentListByScenicId", type, parmars, new RequestListCallBack() {
            @Override
            public void onSuccess(SuperListModel response) {
                // Stored for both directions so the next load-more counts on from this page.
                superListModel = response;
                if (refreshType.equals("up")) {
                    // A refresh replaces the whole list with the response data and ends the
                    // refresh indicator.
                    commentBeen = response.getData();
                    swipeRefreshHelper.refreshComplete();
                } else {
                    // Load-more appends in place and re-enables load-more for the next scroll to
                    // the bottom.
                    commentBeen.addAll(response.getData());
                    swipeRefreshHelper.setLoadMoreEnable(true);
                }
                commentAdapter.setDatas(commentBeen);
                // This check runs after setDatas, so the final page is still displayed before
                // load-more is turned off.
                if(superListModel.isLastPage()){
                    swipeRefreshHelper.setNoMoreData();
                }
            }

            @Override
            public void onFailure(String error) {
                // Refresh and load-more failures both go to setFail, and the list keeps what it
                // showed before.
                swipeRefreshHelper.setFail();
            }
        }, false);

    }

    /**
     * 发表评论
     */

    public void sendComment(String content){
        // With no user info, the screen opens login with isOpenMain false instead of posting, and
        // the typed text stays in the box.
        if (getUserInfo() == null) {
            Intent intent=new Intent(this,Ac_Login.class);
            intent.putExtra("isOpenMain",false);
            startActivity(intent);
        }else{
            if(TextUtils.isEmpty(content)){
                CustomToast.makeText(this,"评论内容不能为空").show() ;
            }else{
                HashMap<String, String> parmars = new HashMap<>();
                parmars.put("scenicId", id);
                parmars.put("userId", (getUserInfo().getId()));
                parmars.put("content",content);
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                httpRequestUtils.doPost("https://api.example/a/ios/saveScenicComment", type, parmars, new RequestCallBack() {
                    @Override
                    public void onSuccess(SuperModel response) {
                        // The input is cleared and the list is reloaded from the first page,
                        // rather than the new comment being inserted locally.
                        et_content.setText("");
                        srl_refresh.post(()->{
                            swipeRefreshHelper.autoRefresh();
                        });

                    }

                    @Override
                    public void onFailure(String error) {
                        // The callback's error text is shown as a toast, and the typed comment is
                        // kept for another try.
                        CustomToast.makeText(Ac_ScenicCommentList.this,error).show() ;
                    }
                },true);
            }

        }
    }


    @Override
    public void onBackPressed() {
        // Before finishing, the activity broadcasts the action "refreshScenicComment" with the
        // current list as the "data" extra. An ArrayList extra is stored as Serializable. If no
        // page has loaded, this extra is null.
        Intent intent=new Intent();
        intent.setAction("refreshScenicComment");
        intent.putExtra("data",commentBeen);
        sendBroadcast(intent);
        super.onBackPressed();
    }
}

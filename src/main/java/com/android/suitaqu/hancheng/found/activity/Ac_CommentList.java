/*
 * Screen that lists comments for one guide, identified by the "id" intent extra, and lets a
 * logged-in user post a new one. initView sets up swipe refresh with load-more turned off, starts
 * an automatic refresh once the view is attached, and binds an adapter that begins with no data.
 * getCommentList fetches the list and swaps it into the adapter, showing an empty image when there
 * is nothing; sendComment posts the text and, on success, clears the input, hides the keyboard and
 * reloads the list. The comment list field is shared between the fetch callbacks and the adapter.
 */
package com.android.suitaqu.hancheng.found.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.android.suitaqu.hancheng.commom.weiget.refreshLayout.SwipeRefreshHelper;
import com.android.suitaqu.hancheng.local.adapter.CommentAdapter;
import com.android.suitaqu.hancheng.local.beans.CommentBean;
import com.android.suitaqu.hancheng.user.Ac_Login;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 评论列表
 */
public class Ac_CommentList extends BaseActivity {
    /**
     * Kept so the guide id can be read once in initView.
     */
    private Intent                                     intent;
    /**
     * Guide id sent as guideId on both the fetch and the post; it is null if the extra is absent.
     */
    private String                                     id;
    private HttpRequestUtils                           httpRequestUtils;
    @BindView(R.id.srl_refresh) SwipeRefreshLayout     srl_refresh; // 刷新
    private SwipeRefreshHelper                         swipeRefreshHelper;
    @BindView(R.id.lv_comment)  ListView               lv_comment;  // 列表
    private CommentAdapter                             commentAdapter; // 列表适配器
    /**
     * Null until the first successful fetch, so the adapter is built with null and only gets data
     * through setDatas.
     */
    private ArrayList<CommentBean>                     commentBeen;
    @BindView(R.id.et_content)  EditText               et_content;  // 评论
    @BindView(R.id.iv_send)     ImageView              iv_send;     // 发送评论
    @BindView(R.id.iv_null)     ImageView              iv_null;     // 空的

    @Override
    public int getContentViewId() {
        return R.layout.ac_comment_list;
    }

    @Override
    public int setTitle() {
        return R.string.commentlist;
    }

    @Override
    public void initView() {
        intent = getIntent();
        id = intent.getStringExtra("id");
        httpRequestUtils = new HttpRequestUtils(this);
        swipeRefreshHelper = new SwipeRefreshHelper(srl_refresh);
        // The comment list is fetched in one request, so only pull-to-refresh is enabled.
        swipeRefreshHelper.setLoadMoreEnable(false);
        swipeRefreshHelper.setOnSwipeRefreshListener(new SwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onRefresh() {
                getCommentList();
            }
        });
        // Posting defers the automatic refresh until the refresh layout is attached and laid out,
        // instead of running it during setup.
        srl_refresh.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshHelper.autoRefresh();
            }
        });
        commentAdapter = new CommentAdapter(this, commentBeen);
        lv_comment.setAdapter(commentAdapter);
        iv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No stored user means not logged in, so the login screen opens with isOpenMain
                // false rather than sending anything.
                if (getUserInfo() == null) {
                    Intent intent = new Intent(Ac_CommentList.this, Ac_Login.class);
                    intent.putExtra("isOpenMain", false);
                    startActivity(intent);
                } else {
                    // The text is trimmed first, so input of only spaces, for example "   ",
                    // counts as empty and shows the hint toast.
                    if (TextUtils.isEmpty(et_content.getText().toString().trim())) {
                        CustomToast.makeText(Ac_CommentList.this, "请填写评论内容！").show();
                    } else {
                        sendComment();
                    }
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * 获取评论列表
     */
    public void getCommentList() {
        // The TypeToken keeps the generic type, so the response parses as a list model of
        // CommentBean.
        Type type = new TypeToken<SuperListModel<CommentBean>>() {
        }.getType();
        HashMap<String, String> parmars = new HashMap<>();
        parmars.put("guideId", id);
        httpRequestUtils.doGetList("https://app.example/a/ios/getGuideCommentListByGuideId",type,parmars, new RequestListCallBack<CommentBean>() {
            @Override
            public void onSuccess(SuperListModel<CommentBean> response) {
                // The refresh indicator stops before the data is applied, so it also stops when
                // the returned data is empty.
                swipeRefreshHelper.refreshComplete();
                // The field is replaced with the server's list, which may be null; setDatas and
                // the empty check both see that same value.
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
                // On failure the field still holds the last successful list, so the empty image
                // reflects that earlier result rather than clearing the screen.
                if (commentBeen == null || commentBeen.size() == 0) {
                    iv_null.setVisibility(View.VISIBLE);
                } else {
                    iv_null.setVisibility(View.GONE);
                }
                // Marks the refresh as failed instead of completing it normally.
                swipeRefreshHelper.setFail();
            }
        },false);
    }

    /**
     * 发表评论
     */
    public void sendComment() {
        HashMap<String, String> parmars = new HashMap<>();
        parmars.put("guideId", id);
        // Safe to read here only because the click handler checked getUserInfo before calling this
        // method.
        parmars.put("userId", getUserInfo().getId());
        parmars.put("content", et_content.getText().toString().trim());
        Type type = new TypeToken<SuperModel>() {
        }.getType();
        httpRequestUtils.doPost("https://app.example/a/ios/saveGuideComment", type, parmars, new RequestCallBack<SuperModel>() {
            @Override
            public void onSuccess(SuperModel response) {
                // The server's own message is shown as the toast text.
                CustomToast.makeText(Ac_CommentList.this, response.getMessage()).show();
                et_content.setText("");
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // The keyboard is hidden using the window token of whichever view has focus,
                // normally the comment input.
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // Reloads the list so the new comment appears; the result goes through the same
                // success and failure handling as a pull-to-refresh.
                getCommentList();
            }

            @Override
            public void onFailure(String error) {

            }
        }, true);
    }
}

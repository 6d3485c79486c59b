/*
 * Lists comments for the item whose id comes in the "id" extra, with pull-to-refresh, paged
 * loading of 20 and an input box for posting a comment or a reply. superListModel holds the last
 * page response and commentList the accumulated comments; a refresh clears both and loads with
 * "up", and load-more asks for the page after superListModel's page number. Tapping a comment
 * stores its author's id in reply and changes the input hint; release sends the text with that
 * reply id, then clears reply and calls autoRefresh to reload. Posting needs user info; without it
 * the login screen opens.
 */
package com.android.suitaqu.hancheng.circle.activitys;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;

import com.android.suitaqu.hancheng.BaseActivity;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.circle.adapters.CiecleCommentAdapter;
import com.android.suitaqu.hancheng.circle.models.CiecleCommentBean;
import com.android.suitaqu.hancheng.commom.model.SuperListModel;
import com.android.suitaqu.hancheng.commom.model.SuperModel;
import com.android.suitaqu.hancheng.commom.okhttp.HttpRequestUtils;
import com.android.suitaqu.hancheng.commom.okhttp.RequestCallBack;
import com.android.suitaqu.hancheng.commom.okhttp.RequestListCallBack;
import com.android.suitaqu.hancheng.commom.weiget.refreshLayout.OnLoadMoreListener;
import com.android.suitaqu.hancheng.commom.weiget.refreshLayout.SwipeRefreshHelper;
import com.android.suitaqu.hancheng.user.Ac_Login;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * @Description 所有评论
 */
public class Ac_CircleComment extends BaseActivity {

    @BindView(R.id.lv_comment)
    ListView lv_comment;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    private SwipeRefreshHelper refreshHelper;
    private CiecleCommentAdapter ciecleCommentAdapter;
    /**
     * Null until the first successful load; "down" responses are appended to it and "up" responses
     * replace it.
     */
    private ArrayList<CiecleCommentBean> commentList;
    /**
     * Last response received; it supplies the next page number and the isLastPage check.
     */
    private SuperListModel superListModel;
    private HttpRequestUtils requestUtils;
    private Intent intent;
    private String id;
    /**
     * Author id of the comment being replied to; null or empty means a top-level comment.
     */
    private String reply;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.send)
    View send;
    @BindView(R.id.nulldata)
    View nulldata;

    @Override
    public int getContentViewId() {
        return R.layout.ac_circle_comment;
    }

    @Override
    public void initView() {
        setTitleStr(getString(R.string.allcomment));
        requestUtils = new HttpRequestUtils(this);
        intent = getIntent();
        id = intent.getStringExtra("id");
        refreshHelper = new SwipeRefreshHelper(srl_refresh);
        // The adapter receives its real list through setList after each load.
        ciecleCommentAdapter = new CiecleCommentAdapter(this, commentList);
        lv_comment.setAdapter(ciecleCommentAdapter);

        refreshHelper.setOnSwipeRefreshListener(new SwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing both makes any "down" response that arrives after this refresh be
                // dropped by the null check in onSuccess.
                commentList = null;
                superListModel = null;
                getInfoList("up");
            }
        });
        //加载更多
        refreshHelper.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // "down" needs an earlier successful load; without one, superListModel is null
                // and the first page is loaded instead.
                if (superListModel == null) {
                    getInfoList("up");
                    return;
                }
                getInfoList("down");
            }
        });
        refreshHelper.autoRefresh();

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without user info, the login screen opens and the typed text stays in the box.
                if (getUserInfo() != null) {
                    release();
                } else {
                    Intent intent = new Intent(Ac_CircleComment.this, Ac_Login.class);
                    intent.putExtra("isOpenMain", false);
                    startActivity(intent);
                }
            }
        });

        lv_comment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Ignores taps before any list has loaded and taps on positions past the loaded
                // comments.
                if (commentList == null || i >= commentList.size()) {
                    return;
                }
                // The author's id stays in reply until a post succeeds, so a later send still
                // counts as a reply.
                reply = commentList.get(i).getUser().getId();
                et_content.setHint("回复 " + commentList.get(i).getUser().getName() + ":");
                show();

            }
        });

    }

    @Override
    public void initData() {

    }

    @Override
    public int setTitle() {
        return R.string.app_name;
    }

    /**
     * @param loadType
     * @Description 获取评论列表
     */
    public void getInfoList(final String loadType) {
        Type type = new TypeToken<SuperListModel<CiecleCommentBean>>() {}.getType();
        HashMap<String, String> parmars = new HashMap<>();
        parmars.put("id", id);
        parmars.put("pageSize", "20");
        if (loadType.equals("down")) {
            // Example: if the last response had pageNo 2, this requests page 3. "up" sends no
            // pageNo, so the server picks the page.
            parmars.put("pageNo", (superListModel.getPageNo() + 1) + "");
        }
        requestUtils.doGetList("https://app.example/a/ios/findWriteComment", type, parmars,
                               new RequestListCallBack() {
                                   @Override
                                   public void onSuccess(SuperListModel response) {
                                       // A load-more response that arrives after a refresh cleared
                                       // the list is discarded.
                                       if (loadType.equals("down") && commentList == null) {
                                           return;
                                       }
                                       refreshHelper.refreshComplete();
                                       superListModel = response;
                                       if (loadType.equals("down")) {
                                           // Appends in place; the adapter is then handed the same
                                           // list through setList below.
                                           commentList.addAll(superListModel.getData());
                                           refreshHelper.loadMoreComplete(true);
                                       } else {
                                           commentList = superListModel.getData();
                                           refreshHelper.refreshComplete();
                                           // Load-more is turned back on with each first-page
                                           // load.
                                           refreshHelper.setLoadMoreEnable(true);
                                       }
                                       // On the last page, setNoMoreData is called so the helper
                                       // stops offering more.
                                       if (superListModel.isLastPage()) {
                                           refreshHelper.setNoMoreData();
                                       }
                                       // The empty-state view shows whenever there are no
                                       // comments, after either kind of load.
                                       if (commentList == null || commentList.size() == 0) {
                                           nulldata.setVisibility(View.VISIBLE);
                                       } else {
                                           nulldata.setVisibility(View.GONE);
                                       }
                                       ciecleCommentAdapter.setList(commentList);
                                   }

                                   @Override
                                   public void onFailure(String error) {
                                       // A failed load ends the refresh spinner and keeps any
                                       // comments already shown.
                                       refreshHelper.refreshComplete();
                                       refreshHelper.setLoadMoreEnable(true);
                                       if (commentList == null || commentList.size() == 0) {
                                           nulldata.setVisibility(View.VISIBLE);
                                       } else {
                                           nulldata.setVisibility(View.GONE);
                                       }
                                   }
                               }, false);
    }

    /**
     * @Description 发表评论
     */
    public void release() {
        Type type = new TypeToken<SuperModel>() {}.getType();
        HashMap<String, String> parmars = new HashMap<>();
        parmars.put("write", id);
        // The text is trimmed; nothing here stops an empty comment from being sent.
        parmars.put("content", et_content.getText().toString().trim());
        if (!TextUtils.isEmpty(reply)) {
            parmars.put("reply", reply);
        } else {
            // The reply key is always sent: an empty string for a top-level comment.
            parmars.put("reply", "");
        }
        requestUtils.doPost("https://app.example/a/ios/userwritecomment", type, parmars,
                            new RequestCallBack() {
                                @Override
                                public void onSuccess(SuperModel response) {
                                    // After a successful post the box, hint and reply target are
                                    // reset, the keyboard is closed, and the list reloads from the
                                    // first page.
                                    et_content.setText("");
                                    et_content.setHint(getString(R.string.circlr_input_hint));
                                    et_content.clearFocus();
                                    reply = null;
                                    hidden();
                                    refreshHelper.autoRefresh();
                                }

                                @Override
                                public void onFailure(String error) {

                                }
                            }, true);
    }


    public void hidden() {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Uses the input box's window token to close its keyboard; flag 0 adds no conditions.
        imm.hideSoftInputFromWindow(et_content.getWindowToken(), 0);
    }

    public void show() {
        // Focus comes first so that the keyboard toggled on the next line types into this box.
        et_content.requestFocus();
        InputMethodManager imm = (InputMethodManager) et_content.getContext()
                                                                .getSystemService(
                                                                        INPUT_METHOD_SERVICE);
        // toggleSoftInput opens the keyboard when it is hidden; HIDE_IMPLICIT_ONLY applies only
        // when it is already showing.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
}

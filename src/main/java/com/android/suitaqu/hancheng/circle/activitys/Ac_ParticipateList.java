/*
 * Shows the sign-ups for one activity in a paged pull-to-refresh list and lets a logged-in user
 * vote for an entry. The activity id, name and image and an optional user id come from the
 * launching intent. search("up") reloads and replaces messages. search("down") asks for the page
 * after the one held in superListModel and appends it. A successful vote triggers a full refresh,
 * so the list is fetched again.
 */
package com.android.suitaqu.hancheng.circle.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.suitaqu.hancheng.BaseActivity;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.circle.adapters.ParticipateListAdapter;
import com.android.suitaqu.hancheng.circle.models.ParticipateListBean;
import com.android.suitaqu.hancheng.commom.listener.CustomOnMenuClick;
import com.android.suitaqu.hancheng.commom.model.SuperListModel;
import com.android.suitaqu.hancheng.commom.model.SuperModel;
import com.android.suitaqu.hancheng.commom.okhttp.HttpRequestUtils;
import com.android.suitaqu.hancheng.commom.okhttp.RequestCallBack;
import com.android.suitaqu.hancheng.commom.okhttp.RequestListCallBack;
import com.android.suitaqu.hancheng.commom.utils.MyStringUtils;
import com.android.suitaqu.hancheng.commom.weiget.CustomToast;
import com.android.suitaqu.hancheng.commom.weiget.refreshLayout.OnLoadMoreListener;
import com.android.suitaqu.hancheng.commom.weiget.refreshLayout.SwipeRefreshHelper;
import com.android.suitaqu.hancheng.user.Ac_Login;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class Ac_ParticipateList extends BaseActivity {
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    private ParticipateListAdapter participateListAdapter;
    private ArrayList<ParticipateListBean> messages = new ArrayList<>();
    private HttpRequestUtils requestUtils;
    private String activityid;
    private String activityname;
    private String activityimg;
    private String userid;
    private SwipeRefreshHelper refreshHelper;
    /**
     * Last page response. Its page number drives "down" requests, and null means no page is
     * loaded.
     */
    private SuperListModel superListModel;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.head)
    View head;
    @BindView(R.id.iv_image)
    ImageView iv_image;
    @BindView(R.id.nulldata)
    View nulldata;
    @BindView(R.id.back)
    View back;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The window rejects requestFeature once content has been added, so this runs before
        // super.onCreate. On Lollipop and later the status bar turns transparent and the layout
        // extends under it.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getContentViewId() {
        return R.layout.ac_participatelist;
    }

    @Override
    public void initView() {
        requestUtils = new HttpRequestUtils(this);
        activityid = getIntent().getStringExtra("activityid");
        activityname = getIntent().getStringExtra("activityname");
        activityimg = getIntent().getStringExtra("activityimg");
        userid = getIntent().getStringExtra("userid");
        participateListAdapter = new ParticipateListAdapter(this, messages, new CustomOnMenuClick() {
            @Override
            public void click(View v,int pos) {
                // With no logged-in user, the vote button opens the login screen with isOpenMain
                // false instead of voting for the entry at pos.
                if(getUserLoginData()==null){
                    Intent intent = new Intent(Ac_ParticipateList.this, Ac_Login.class);
                    intent.putExtra("isOpenMain",false);
                    startActivity(intent);
                }else if (messages != null) {
                    vote(messages.get(pos).getId());
                }
            }
        });
        list.setAdapter(participateListAdapter);
        refreshHelper = new SwipeRefreshHelper(refresh);
        refreshHelper.setOnSwipeRefreshListener(new SwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing both fields; a "down" load before the refresh answers finds no
                // superListModel and fetches nothing, and a vote waits for the new list.
                messages = null;
                superListModel = null;
                search("up");
            }
        });

        refreshHelper.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                search("down");
            }
        });
        refreshHelper.autoRefresh();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Pushes the back button below the transparent status bar that the layout now draws under.
        back.setPadding(0,getStatusBarHeight(),0,0);
        title.setText(activityname);
        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Ac_ParticipateList.this, Ac_ActivityDetail.class);
                intent.putExtra("id",activityid);
                intent.putExtra("userid",userid);
                startActivity(intent);
            }
        });
        ImageLoader.getInstance().displayImage(MyStringUtils.isHttpUrl(activityimg),iv_image);
    }

    @Override
    public void initData() {

    }

    @Override
    public int setTitle() {
        return R.string.app_name;
    }

    /**
     * loadType is "up" for a refresh or "down" for the next page. Any other value takes the "up"
     * path in onSuccess.
     */
    public void search(final String loadType) {
        Type type = new TypeToken<SuperListModel<ParticipateListBean>>() {
        }.getType();
        HashMap<String, String> parmars = new HashMap<>();
        parmars.put("pageSize", "20");
        parmars.put("activityId", activityid);
        // userId is sent only when the intent supplied one.
        if(!TextUtils.isEmpty(userid)){
            parmars.put("userId",userid);
        }
        if (loadType.equals("down")) {
            // Needs superListModel from an earlier successful load; with none, nothing is fetched.
            if (superListModel == null) {
                refreshHelper.loadMoreComplete(true);
                return;
            }
            // For example, pageNo 2 in the last response requests "3". An "up" load sends no
            // pageNo at all.
            parmars.put("pageNo", (superListModel.getPageNo() + 1) + "");
        }
        requestUtils.doGetList("https://api.example/a/ios/getActivitySignList", type, parmars, new RequestListCallBack() {

            @Override
            public void onSuccess(SuperListModel response) {
                // A refresh started while this page was loading has set messages to null.
                // Appending would fail, so the late page is discarded and the refresh reply
                // rebuilds the list.
                if (loadType.equals("down") && messages == null) {
                    return;
                }
                refreshHelper.refreshComplete();
                // Stored for page loads too, so the next "down" continues from this page.
                superListModel = response;
                if (loadType.equals("down")) {
                    messages.addAll(superListModel.getData());
                    refreshHelper.loadMoreComplete(true);
                } else {
                    // The response's own list becomes messages, and later pages are appended to
                    // it.
                    messages = superListModel.getData();
                    refreshHelper.refreshComplete();
                    refreshHelper.setLoadMoreEnable(true);
                }
                // Turns off further load-more once the server marks this as the last page.
                if (superListModel.isLastPage()) {
                    refreshHelper.setNoMoreData();
                }
                // Shows the empty placeholder in place of the list when nothing is loaded.
                if (messages == null || messages.size() == 0) {
                    nulldata.setVisibility(View.VISIBLE);
                    list.setVisibility(View.GONE);
                } else {
                    nulldata.setVisibility(View.GONE);
                    list.setVisibility(View.VISIBLE);
                }
                participateListAdapter.setList(messages);
            }

            @Override
            public void onFailure(String error) {
                // Ends the refresh state and re-enables loading. If a failed refresh left messages
                // null, the empty view is shown.
                refreshHelper.refreshComplete();
                refreshHelper.setLoadMoreEnable(true);
                if (messages == null || messages.size() == 0) {
                    nulldata.setVisibility(View.VISIBLE);
                    list.setVisibility(View.GONE);
                } else {
                    nulldata.setVisibility(View.GONE);
                    list.setVisibility(View.VISIBLE);
                }
            }
        },false);
    }
    /**
     * Posts a vote for one sign-up entry. On success, autoRefresh reloads the list and the
     * server's message is shown as a toast; a failure is ignored.
     */
    public void vote(String id) {
        Type type = new TypeToken<SuperModel>() {
        }.getType();
        HashMap<String, String> parmars = new HashMap<>();
        parmars.put("activitySignId", id);
        requestUtils.doPost("https://api.example/a/ios/activityVote", type, parmars, new RequestCallBack() {


            @Override
            public void onSuccess(SuperModel response) {
               refreshHelper.autoRefresh();
                CustomToast.makeText(Ac_ParticipateList.this,response.getMessage()).show();
            }

            @Override
            public void onFailure(String error) {
            }
        },true);
    }
}

/*
 * Shows the details of one hot route, passed in as a RouteBean under the "data" extra: header
 * image, title, introduction, an HTML body and a preview of up to three comments. A pull to
 * refresh, or the automatic first refresh, runs a fixed chain: getDetail loads the body, then
 * getCommentList loads comments, then checkCollectionPraise reads the user's like and favorite
 * state and ends the refresh spinner. praise and collection send a toggle and then run
 * checkCollectionPraise again. A broadcast with action "refreshComment" replaces the comment list,
 * and the full list is handed to the comment list screen.
 */
package com.android.suitaqu.hancheng.local.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.framework.ShareSDK;

import com.android.suitaqu.hancheng.BaseActivity;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.STQApplication;
import com.android.suitaqu.hancheng.commom.model.SuperListModel;
import com.android.suitaqu.hancheng.commom.model.SuperModel;
import com.android.suitaqu.hancheng.commom.okhttp.HttpRequestUtils;
import com.android.suitaqu.hancheng.commom.okhttp.RequestCallBack;
import com.android.suitaqu.hancheng.commom.okhttp.RequestListCallBack;
import com.android.suitaqu.hancheng.commom.onekeyshare.OnekeyShare;
import com.android.suitaqu.hancheng.commom.utils.MyStringUtils;
import com.android.suitaqu.hancheng.commom.weiget.CustomToast;
import com.android.suitaqu.hancheng.commom.weiget.ObservableScrollView;
import com.android.suitaqu.hancheng.commom.weiget.ScrollListView;
import com.android.suitaqu.hancheng.commom.weiget.refreshLayout.SwipeRefreshHelper;
import com.android.suitaqu.hancheng.home.beans.RouteBean;
import com.android.suitaqu.hancheng.local.adapter.CommentAdapter;
import com.android.suitaqu.hancheng.local.beans.CommentBean;
import com.android.suitaqu.hancheng.local.beans.PraiseAndCollection;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 热门线路
 */

public class Ac_RouteDetail extends BaseActivity {
    @BindView(R.id.wv_content)
    WebView wv_content;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.scrollView)
    ObservableScrollView scrollView;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    @BindView(R.id.lv_comment)
    ScrollListView lv_comment;
    @BindView(R.id.ll_comment)
    LinearLayout ll_comment;
    @BindView(R.id.tv_nullcomment)
    TextView tv_nullcomment;
    @BindView(R.id.iv_top)
    ImageView iv_top;
    private Intent intent;
    private int height;
    /**
     * Full comment list from the last load or broadcast; null until the first load finishes, and
     * the adapter only ever gets its first three items.
     */
    private ArrayList<CommentBean> commentBeen;
    private CommentAdapter commentAdapter;

    private RouteBean routeBean;
    private HttpRequestUtils httpRequestUtils;
    private SwipeRefreshHelper swipeRefreshHelper;
    /**
     * Last like and favorite state read from the server; praise and collection dereference it, so
     * it must have been loaded before either runs.
     */
    private PraiseAndCollection praiseAndCollection;
    String content;
    @BindView(R.id.introduction)
    TextView introduction;
    private MyReceiver refreshBroadCast;
    private DisplayImageOptions op;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Image options for the header: one placeholder for loading, empty URI and failure, memory
        // and disk caching, and corners rounded by the dimen_135 size. They are built before
        // super.onCreate so they exist before anything that runs from there.
        op = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.ic_default2v3).showImageForEmptyUri(R.mipmap.ic_default2v3).showImageOnFail(R.mipmap.ic_default2v3).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).resetViewBeforeLoading(true).displayer(new RoundedBitmapDisplayer((int) getResources().getDimension(R.dimen.dimen_135))).build();
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getContentViewId() {
        return R.layout.ac_route_detail;
    }

    @Override
    public int setTitle() {
        return R.string.app_name;
    }

    @Override
    public void initView() {
        intent = getIntent();
        ShareSDK.initSDK(this);
        httpRequestUtils = new HttpRequestUtils(this);
        // Every request below reads routeBean.getId() without a null check, so this screen needs
        // the "data" extra to be present.
        routeBean = (RouteBean) intent.getSerializableExtra("data");
        wv_content.setVerticalScrollBarEnabled(false);
        swipeRefreshHelper = new SwipeRefreshHelper(srl_refresh);
        // A pull to refresh starts only getDetail; the comment load and the state check follow
        // from its callbacks.
        swipeRefreshHelper.setOnSwipeRefreshListener(() -> getDetail());
        // commentBeen is still null here, so the adapter starts empty and is filled later through
        // setDatas.
        commentAdapter = new CommentAdapter(this, commentBeen);
        lv_comment.setAdapter(commentAdapter);
        lv_comment.setOnItemClickListener((adapterView, view, i, l) -> {
            Intent intent = new Intent(this, Ac_CommentList.class);
            // Both click paths pass the full list rather than the three-item preview, along with
            // the route id, under request code 0.
            intent.putExtra("data", commentBeen);
            intent.putExtra("id", routeBean.getId());
            startActivityForResult(intent, 0);
        });
        ll_comment.setOnClickListener(view -> {
            Intent intent = new Intent(this, Ac_CommentList.class);
            intent.putExtra("data", commentBeen);
            intent.putExtra("id", routeBean.getId());
            startActivityForResult(intent, 0);
        });
        refreshBroadCast = new MyReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refreshComment");
        // Registered here and unregistered in onDestroy, so the receiver lives as long as this
        // activity.
        registerReceiver(refreshBroadCast, intentFilter);
        iv_top.setVisibility(View.GONE);
        iv_top.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                scrollView.scrollTo(1, 1);
            }
        });
    }

    @Override
    public void initData() {
        setTitleStr("热门线路");
        STQApplication.imageLoader.displayImage(MyStringUtils.isHttpUrl(routeBean.getPhoto()), iv_head, op);
        tv_title.setText(routeBean.getTitle());
        introduction.setText(routeBean.getJianjie());
        if (commentBeen == null) {
            // Posted to the layout so the automatic refresh runs after the view is attached. It
            // fires only while no comments have been loaded, so a second initData call does not
            // reload.
            srl_refresh.post(() -> swipeRefreshHelper.autoRefresh());
        }
    }

    //获取评论
    public void getCommentList() {
        Type type = new TypeToken<SuperListModel<CommentBean>>() {
        }.getType();
        HashMap<String, String> parmars = new HashMap<>();
        parmars.put("routeId", routeBean.getId());
        httpRequestUtils.doGetList("https://app.travel-guide.example/a/ios/getRouteCommentListByRouteId", type, parmars, new RequestListCallBack() {
            @Override
            public void onSuccess(SuperListModel response) {
                // Called on success and on failure alike, because this is the step that eventually
                // ends the refresh spinner.
                checkCollectionPraise();
                commentBeen = response.getData();
                // Builds the preview from the first three comments; with five comments, items 1 to
                // 3 are added and the loop walks past 4 and 5 without adding them.
                ArrayList<CommentBean> arrs = new ArrayList<CommentBean>();
                if (commentBeen != null) {
                    for (CommentBean c : commentBeen) {
                        if (arrs.size() < 3) {
                            arrs.add(c);
                        }
                    }
                }
                // The empty-comments label shows for a null list as well as an empty one; in both
                // cases the adapter gets an empty preview.
                if (commentBeen == null || commentBeen.size() < 1) {
                    tv_nullcomment.setVisibility(View.VISIBLE);
                } else {
                    tv_nullcomment.setVisibility(View.GONE);
                }
                commentAdapter.setDatas(arrs);
            }

            @Override
            public void onFailure(String error) {
                checkCollectionPraise();
            }
        }, false);
    }

    //判断收藏和点赞
    public void checkCollectionPraise() {
        // With no logged-in user there is no state to fetch, so only the spinner is stopped and
        // praiseAndCollection keeps its earlier value.
        if (getUserInfo() == null) {
            swipeRefreshHelper.refreshComplete();
        } else {
            HashMap<String, String> parmars = new HashMap<>();
            parmars.put("routeId", routeBean.getId());
            parmars.put("userId", getUserInfo().getId());
            Type type = new TypeToken<SuperModel<PraiseAndCollection>>() {
            }.getType();
            httpRequestUtils.doGet("https://app.travel-guide.example/a/ios/isZanOrCollectOfRoute", type, parmars, new RequestCallBack() {
                @Override
                public void onSuccess(SuperModel response) {
                    swipeRefreshHelper.refreshComplete();
                    praiseAndCollection = (PraiseAndCollection) response.getData();
                    // Forces the options menu to be rebuilt, so it reflects the new like and
                    // favorite state.
                    invalidateOptionsMenu();
                }

                @Override
                public void onFailure(String error) {
                    swipeRefreshHelper.refreshComplete();
                }
            }, false);
        }
    }

    //点赞
    public void praise() {
        HashMap<String, String> parmars = new HashMap<>();
        parmars.put("routeId", routeBean.getId());
        parmars.put("userId", getUserInfo().getId());

        // Sends "1" when the route is not yet liked ("no") and "2" otherwise, so each call flips
        // the current state; this needs a logged-in user and a loaded praiseAndCollection.
        parmars.put("type", praiseAndCollection.getIsZan().equals("no") ? "1" : "2");
        Type type = new TypeToken<SuperModel>() {
        }.getType();
        httpRequestUtils.doPost("https://app.travel-guide.example/a/ios/wxRouteZan", type, parmars, new RequestCallBack() {
            @Override
            public void onSuccess(SuperModel response) {
                // Reads the state again after the server accepts, so the menu follows the new like
                // value; on failure nothing is refreshed.
                checkCollectionPraise();
                CustomToast.makeText(Ac_RouteDetail.this, response.getMessage()).show();


            }

            @Override
            public void onFailure(String error) {
            }
        }, true);
    }

    //收藏
    public void collection() {
        HashMap<String, String> parmars = new HashMap<>();
        parmars.put("routeId", routeBean.getId());
        parmars.put("userId", getUserInfo().getId());
        // Same toggle rule as praise: "1" when not yet a favorite ("no"), "2" otherwise.
        parmars.put("type", praiseAndCollection.getIsCollect().equals("no") ? "1" : "2");
        Type type = new TypeToken<SuperModel>() {
        }.getType();
        httpRequestUtils.doPost("https://app.travel-guide.example/a/ios/wxRouteCollect", type, parmars, new RequestCallBack() {
            @Override
            public void onSuccess(SuperModel response) {
                // Reloads the state so the menu shows the new favorite value.
                checkCollectionPraise();
                CustomToast.makeText(Ac_RouteDetail.this, response.getMessage()).show();


            }

            @Override
            public void onFailure(String error) {
            }
        }, true);
    }

    //分享
    private void showShare() {
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        // Silent mode is set on the share dialog, and the title and text come from the route, with
        // the route photo as the image.
        oks.setSilent(true);
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(routeBean.getTitle());
        // titleUrl 标题跳转链接
        oks.setTitleUrl("http://www.travel-guide.example/a/web/index");
        oks.setText(routeBean.getJianjie());
        oks.setImageUrl(MyStringUtils.isHttpUrl(routeBean.getPhoto()));
        // 分享链接
        oks.setUrl("http://www.travel-guide.example/a/web/index");
        // 启动分享GUI
        oks.show(this);
    }

    //获取详情
    public void getDetail() {
        Type type = new TypeToken<SuperModel<String>>() {
        }.getType();
        HashMap<String, String> parmars = new HashMap<>();
        parmars.put("id", routeBean.getId());
        httpRequestUtils.doGet("https://app.travel-guide.example/a/ios/getRouteContentById", type, parmars, new RequestCallBack() {
            @Override
            public void onSuccess(SuperModel response) {
                content = (String) response.getData();
                //WebView 自身不处理滑动事件
                wv_content.setOnTouchListener((v, event) -> event.getAction() == MotionEvent.ACTION_MOVE);
                // Adds a full-width style to every img tag, so "<img src=a>" becomes "<img
                // style="width: 100%" src=a>" and images fit the screen width. A null base URL
                // means relative links have no base to resolve against.
                wv_content.loadDataWithBaseURL(null, content.replace("<img", "<img  style=\"width: 100%\""), "text/html", "utf-8", null);
                // Comments load whether or not the body arrived; this keeps the chain going so the
                // spinner is still stopped.
                getCommentList();
            }


            @Override
            public void onFailure(String error) {
                getCommentList();

            }
        }, false);
    }


    @Override
    protected void onDestroy() {
        // Matches the registerReceiver call in initView; leaving it out would leave the receiver
        // registered after the activity is gone.
        unregisterReceiver(refreshBroadCast);
        super.onDestroy();
    }

    /**
     * Handles "refreshComment" broadcasts by taking the list from the "data" extra and showing its
     * first three items. When the extra is absent, commentBeen becomes null and the adapter keeps
     * its old rows; the empty-comments label is not updated here.
     */
    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "refreshComment":
                    commentBeen = (ArrayList<CommentBean>) intent.getSerializableExtra("data");
                    ArrayList<CommentBean> arrs = new ArrayList<CommentBean>();
                    if (commentBeen != null) {
                        for (CommentBean c : commentBeen) {
                            if (arrs.size() < 3) {
                                arrs.add(c);
                            }
                        }
                        commentAdapter.setDatas(arrs);
                    }
                    break;
            }
        }
    }
}

/*
 * Shows one guide article that arrives in the launching Intent as the serialized "data" extra. The
 * author header, title, date and counts come straight from that object, while the HTML body, a
 * short comment preview and the user's like, favourite and follow states are fetched over HTTP. An
 * auto-refresh posted at startup runs getDetail, which calls getCommentList whether it succeeds or
 * fails, so the body and the preview load in that order. Each like, favourite or follow tap sends
 * a POST and, on success, asks the server for the state again, so the icons and the cached
 * praiseAndCollection or isFollw match the server. While praiseAndCollection is null, which it
 * stays when no user is logged in, those taps open the login screen instead.
 */
package com.android.suitaqu.hancheng.found.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.suitaqu.hancheng.BaseActivity;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.STQApplication;
import com.android.suitaqu.hancheng.commom.model.SuperListModel;
import com.android.suitaqu.hancheng.commom.model.SuperModel;
import com.android.suitaqu.hancheng.commom.okhttp.HttpRequestUtils;
import com.android.suitaqu.hancheng.commom.okhttp.RequestCallBack;
import com.android.suitaqu.hancheng.commom.okhttp.RequestListCallBack;
import com.android.suitaqu.hancheng.commom.weiget.CustomToast;
import com.android.suitaqu.hancheng.commom.weiget.ScrollListView;
import com.android.suitaqu.hancheng.commom.weiget.refreshLayout.SwipeRefreshHelper;
import com.android.suitaqu.hancheng.found.beans.IsFollw;
import com.android.suitaqu.hancheng.found.beans.StrategyBean;
import com.android.suitaqu.hancheng.local.adapter.CommentAdapter;
import com.android.suitaqu.hancheng.local.beans.CommentBean;
import com.android.suitaqu.hancheng.local.beans.PraiseAndCollection;
import com.android.suitaqu.hancheng.user.Ac_Login;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class Ac_Strategy extends BaseActivity {

    @BindView(R.id.wv_content)
    WebView wv_content;//简介内容
    @BindView(R.id.iv_user_head)
    ImageView iv_user_head;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_user_address)
    TextView tv_user_address;
    @BindView(R.id.iv_focus)
    ImageView iv_focus;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_title2)
    TextView tv_title2;
    @BindView(R.id.tv_zan)
    TextView tv_zan;//点赞
    @BindView(R.id.tv_eye)
    TextView tv_eye;
    @BindView(R.id.tv_comment)
    TextView tv_comment;//评论
    @BindView(R.id.iv_shoucang)
    ImageView iv_shoucang;//收藏
    @BindView(R.id.ll_comment)
    LinearLayout ll_comment;//添加评论
    @BindView(R.id.tv_nullcomment)
    TextView tv_nullcomment;
    @BindView(R.id.lv_comment)
    ScrollListView lv_comment;//评论列表
    @BindView(R.id.iv_zan)
    ImageView iv_zan;
    @BindView(R.id.ll_comment_menu)
    LinearLayout ll_comment_menu;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;//下拉刷新
    @BindView(R.id.ll_zan)
    LinearLayout ll_zan;
    @BindView(R.id.ll_shoucang)
    LinearLayout ll_shoucang;
    @BindView(R.id.iv_top)
    ImageView iv_top;
    @BindView(R.id.sv_scrol)
    ScrollView sv_scrol;

    /**
     * Image options for the author's head, built in onCreate and used only in initData.
     */
    private DisplayImageOptions op;
    private Intent intent;
    private HttpRequestUtils httpRequestUtils;
    /**
     * The guide being shown, read from the Intent in initView. Every request and the header read
     * its id or its creator, so it must be set before initData or any tap.
     */
    private StrategyBean strategyBean;
    /**
     * The full list from the last comment fetch. The adapter is given at most its first three
     * entries, not this list.
     */
    private ArrayList<CommentBean> commentBeen;
    private CommentAdapter commentAdapter;
    /**
     * Null until checkGuide succeeds, and checkGuide only sends a request for a logged-in user. So
     * null also means "log in first" to the like, favourite and follow taps. Its isZan and
     * isCollect values pick the type sent by praise and collection.
     */
    private PraiseAndCollection praiseAndCollection;
    /**
     * Null until getIsFoll succeeds. Its isFollow value decides whether a follow tap adds or
     * removes a follow.
     */
    private IsFollw isFollw;//关注
    /**
     * HTML body from the last successful getDetail, before the image width style is added.
     */
    String content;
    private SwipeRefreshHelper swipeRefreshHelper;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Built before super.onCreate, whose initData shows the author's head with it.
        // The same placeholder image covers loading, an empty URI and failure, so the head view
        // never shows a stale or blank image. The rounded displayer uses the dimen_60 radius.
        op = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.ic_default2v3)
                .showImageForEmptyUri(R.mipmap.ic_default2v3)
                .showImageOnFail(R.mipmap.ic_default2v3)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .resetViewBeforeLoading(true)
                .displayer(new RoundedBitmapDisplayer((int) getResources().getDimension(R.dimen.dimen_60)))
                .build();
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getContentViewId() {
        return R.layout.ac_strategy;
    }

    @Override
    public void initView() {
        intent = getIntent();
        httpRequestUtils = new HttpRequestUtils(this);
        wv_content.setVerticalScrollBarEnabled(false);

        // Must come before anything that reads strategyBean, including the click handlers and
        // initData.
        strategyBean = (StrategyBean) intent.getSerializableExtra("data");
        // Both a pull-down and the autoRefresh posted in initData run getDetail, and getDetail
        // goes on to getCommentList.
        swipeRefreshHelper = new SwipeRefreshHelper(srl_refresh);
        swipeRefreshHelper.setOnSwipeRefreshListener(new SwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onRefresh() {
                getDetail();
            }
        });
        // commentBeen has not been assigned yet at this point. The adapter gets its rows later
        // from getCommentList through setDatas.
        commentAdapter = new CommentAdapter(this, commentBeen);
        lv_comment.setAdapter(commentAdapter);
        // Both this entry and ll_comment_menu open the full comment list for this guide's id.
        ll_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Ac_Strategy.this, Ac_CommentList.class);
                intent.putExtra("id", strategyBean.getId());
                startActivity(intent);
            }
        });
        ll_comment_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Ac_Strategy.this, Ac_CommentList.class);
                intent.putExtra("id", strategyBean.getId());
                startActivity(intent);
            }
        });
        ll_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null praiseAndCollection means no user is logged in, or checkGuide has not
                // succeeded yet. Either way the login screen opens and no request is sent.
                if (praiseAndCollection == null) {
                    Intent intent = new Intent(Ac_Strategy.this, Ac_Login.class);
                    intent.putExtra("isOpenMain", false);
                    startActivity(intent);
                } else {
                    praise();
                }

            }
        });
        ll_shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same gate as the like button, followed by a toggle of the favourite state.
                if (praiseAndCollection == null) {
                    Intent intent = new Intent(Ac_Strategy.this, Ac_Login.class);
                    intent.putExtra("isOpenMain", false);
                    startActivity(intent);
                } else {
                    collection();
                }
            }
        });
        iv_focus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(praiseAndCollection==null){
                Intent intent = new Intent(Ac_Strategy.this, Ac_Login.class);
                intent.putExtra("isOpenMain", false);
                startActivity(intent);
                    return;
                }
                // Until getIsFoll has filled isFollw, a tap asks for it again and does nothing
                // else. The value "no" means not followed yet, so the tap adds a follow; any
                // other value removes it.
                if(isFollw==null){
                    getIsFoll();
                    return;
                }
                if(isFollw.getIsFollow().equals("no")){
                    addFollow();
                }else {
                    deleteFollow();
                }
            }
        });
        iv_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls sv_scrol to offset (1, 1), which is next to its top.
                sv_scrol.scrollTo(1, 1);
            }
        });


        // Both state queries run once at startup, and each returns without a request when no user
        // is logged in.
        checkGuide();
        getIsFoll();
    }

    @Override
    public void initData() {
        // Posting to srl_refresh's queue starts the refresh after the current setup code has
        // returned, not inside initData.
        srl_refresh.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshHelper.autoRefresh();
            }
        });
        // The follow button is hidden only when the logged-in user is the guide's author. It stays
        // visible when no one is logged in, and a tap then leads to login.
        if (getUserInfo() != null) {
            if (strategyBean.getCreateBy().getId().equals(getUserInfo().getId())) {
                iv_focus.setVisibility(View.GONE);
            } else {
                iv_focus.setVisibility(View.VISIBLE);
            }
        } else {
            iv_focus.setVisibility(View.VISIBLE);
        }
        // With an empty photo the loader is skipped, so op's placeholder is not applied by this
        // call.
        if (!TextUtils.isEmpty(strategyBean.getCreateBy().getPhoto())) {
            STQApplication.imageLoader.displayImage(strategyBean.getCreateBy().getPhoto(), iv_user_head, op);

        }
        tv_user_name.setText(strategyBean.getCreateBy().getName());
        // The address line is always blanked.
        tv_user_address.setText("");
        tv_title.setText(strategyBean.getTitle());
        tv_title2.setText(strategyBean.getCreateDate());
        // tv_eye shows the collect count, not a view count.
        tv_zan.setText(strategyBean.getZanCount());
        tv_eye.setText(strategyBean.getCollectCount());
        // Appending an empty string hands setText text, whatever type getComment returns.
        tv_comment.setText(strategyBean.getComment() + "");
    }

    @Override
    public int setTitle() {
        return R.string.strategy;
    }
    //获取评论列表

    public void getCommentList() {
        // The anonymous TypeToken subclass keeps the generic type SuperListModel<CommentBean>, so
        // the response can be parsed into CommentBean elements.
        Type type = new TypeToken<SuperListModel<CommentBean>>() {
        }.getType();
        HashMap<String, String> parmars = new HashMap<>();
        parmars.put("guideId", strategyBean.getId());
        httpRequestUtils.doGetList("https://guide-service.example/a/ios/getGuideCommentListByGuideId", type,
                parmars, new RequestListCallBack() {
                    @Override
                    public void onSuccess(SuperListModel response) {
                        // getCommentList ends the refresh chain, so the spinner is stopped here on
                        // both success and failure.
                        swipeRefreshHelper.refreshComplete();
                        commentBeen = response.getData();
                        // tv_comment is updated only when comments exist. With an empty result it
                        // keeps the count set earlier, and the "no comments" text is shown.
                        if (commentBeen == null || commentBeen.size() == 0) {
                            tv_nullcomment.setVisibility(View.VISIBLE);
                        } else {
                            tv_comment.setText("" + commentBeen.size());
                            tv_nullcomment.setVisibility(View.GONE);
                        }
                        // Keeps the first three comments in order. With five comments, entries 1
                        // to 3 are added and 4 and 5 are skipped, though the loop still visits all
                        // five.
                        ArrayList<CommentBean> cl = new ArrayList<CommentBean>();
                        if (commentBeen != null) {
                            for (CommentBean c : commentBeen) {
                                if (cl.size() <3) {
                                    cl.add(c);
                                }
                            }
                        }
                        // A null or empty result gives the adapter an empty list, which clears any
                        // earlier preview.
                        commentAdapter.setDatas(cl);

                    }

                    @Override
                    public void onFailure(String error) {
                        swipeRefreshHelper.refreshComplete();
                    }
                }, false);
    }

    /**
     * Asks whether the logged-in user has liked and favourited this guide. Without a user it does
     * nothing, and praiseAndCollection stays null.
     */
    public void checkGuide() {
        if (getUserInfo() != null) {
            HashMap<String, String> parmars = new HashMap<>();
            parmars.put("userId", getUserInfo().getId());
            parmars.put("guideId", strategyBean.getId());
            Type type = new TypeToken<SuperModel<PraiseAndCollection>>() {
            }.getType();
            httpRequestUtils.doGet("https://guide-service.example/a/ios/isZanOrCollectOfGuide", type,
                    parmars, new RequestCallBack() {
                        @Override
                        public void onSuccess(SuperModel response) {
                            // For each of the two states, "no" shows the not-yet-done icon and any
                            // other value shows the done icon.
                            praiseAndCollection = (PraiseAndCollection) response.getData();
                            if (praiseAndCollection.getIsZan().equals("no")) {
                                iv_zan.setImageResource(R.mipmap.icon_diacoverprocess_good);
                            } else {
                                iv_zan.setImageResource(R.mipmap.icon_diacoverprocess_gregood);
                            }
                            if (praiseAndCollection.getIsCollect().equals("no")) {
                                iv_shoucang.setImageResource(R.mipmap.icon_diacoverprocess_nocollect);
                            } else {
                                iv_shoucang.setImageResource(R.mipmap.icon_diacoverprocess_collect);

                            }

                        }

                        // A failure leaves the previous state and icons unchanged.
                        @Override
                        public void onFailure(String error) {

                        }
                    }, false);
        }
    }

    /**
     * Toggles the like: type "1" when isZan is "no", otherwise "2". It needs a logged-in user and
     * a non-null praiseAndCollection, which the ll_zan handler checks first.
     */
    public void praise() {
        HashMap<String, String> parmars = new HashMap<>();
        parmars.put("guideId", strategyBean.getId());
        parmars.put("userId", getUserInfo().getId());
        parmars.put("type", praiseAndCollection.getIsZan().equals("no") ? "1" : "2");
        Type type = new TypeToken<SuperModel>() {
        }.getType();
        httpRequestUtils.doPost("https://guide-service.example/a/ios/wxGuideZan", type,
                parmars, new RequestCallBack() {
                    @Override
                    public void onSuccess(SuperModel response) {
                        // After showing the server's message, checkGuide is called again to
                        // refresh the state and icon. tv_zan's count is not changed here.
                        CustomToast.makeText(Ac_Strategy.this, response.getMessage()).show();
                        checkGuide();
                    }

                    @Override
                    public void onFailure(String error) {

                    }
                }, true);
    }

    /**
     * Toggles the favourite in the same way, using isCollect: "1" when it is "no", otherwise "2".
     */
    public void collection() {
        HashMap<String, String> parmars = new HashMap<>();
        parmars.put("guideId", strategyBean.getId());
        parmars.put("userId", getUserInfo().getId());
        parmars.put("type", praiseAndCollection.getIsCollect().equals("no") ? "1" : "2");
        Type type = new TypeToken<SuperModel>() {
        }.getType();
        httpRequestUtils.doPost("https://guide-service.example/a/ios/wxGuideCollect", type,
                parmars, new RequestCallBack() {
                    @Override
                    public void onSuccess(SuperModel response) {
                        CustomToast.makeText(Ac_Strategy.this, response.getMessage()).show();
                        // The favourite icon and cached state change only after this new
                        // checkGuide reply arrives.
                        checkGuide();
                    }

                    @Override
                    public void onFailure(String error) {

                    }
                }, true);
    }

    //获取关注
    public void getIsFoll() {

        // Asks whether the logged-in user follows the guide's author. Without a user, isFollw
        // stays null.
        if (getUserInfo() != null) {
            HashMap<String, String> parmars = new HashMap<>();
            parmars.put("loginUserId", getUserInfo().getId());
            parmars.put("bgzUserId", strategyBean.getCreateBy().getId());
            Type type = new TypeToken<SuperModel<IsFollw>>() {
            }.getType();
            httpRequestUtils.doPost("https://guide-service.example/a/ios/isFollow", type,
                    parmars, new RequestCallBack() {
                        @Override
                        public void onSuccess(SuperModel response) {
                            isFollw = (IsFollw) response.getData();
                            // "no" shows the add-follow icon, and any other value shows the
                            // followed icon.
                            if (isFollw.getIsFollow().equals("no")) {
                                iv_focus.setImageResource(R.mipmap.icon_discoverprocess_addconcern);
                            } else {
                                iv_focus.setImageResource(R.mipmap.icon_discoverprocess_concern);
                            }
                        }

                        @Override
                        public void onFailure(String error) {

                        }
                    }, false);
        }
    }

    //添加关注

    public void addFollow() {
        // These follow endpoints take the user as currentUserId, while isFollow takes loginUserId.
        HashMap<String, String> parmars = new HashMap<>();
        parmars.put("currentUserId", getUserInfo().getId());
        parmars.put("bgzUserId", strategyBean.getCreateBy().getId());
        Type type = new TypeToken<SuperModel>() {
        }.getType();
        httpRequestUtils.doPost("https://guide-service.example/a/ios/addFollow", type,
                parmars, new RequestCallBack() {
                    @Override
                    public void onSuccess(SuperModel response) {
                        CustomToast.makeText(Ac_Strategy.this, response.getMessage()).show();
                        // Asks for the follow state again, so isFollw and the icon show the new
                        // state.
                        getIsFoll();
                    }

                    @Override
                    public void onFailure(String error) {

                    }
                }, true);
    }

    //取消关注

    public void deleteFollow() {
        // Same request as addFollow, sent to the endpoint that removes the follow.
        HashMap<String, String> parmars = new HashMap<>();
        parmars.put("currentUserId", getUserInfo().getId());
        parmars.put("bgzUserId", strategyBean.getCreateBy().getId());
        Type type = new TypeToken<SuperModel>() {
        }.getType();
        httpRequestUtils.doPost("https://guide-service.example/a/ios/deleteFollow", type,
                parmars, new RequestCallBack() {
                    @Override
                    public void onSuccess(SuperModel response) {
                        CustomToast.makeText(Ac_Strategy.this, response.getMessage()).show();
                        getIsFoll();
                    }

                    @Override
                    public void onFailure(String error) {

                    }
                }, true);
    }
    //获取详情

    public void getDetail() {
        // The response data is the guide's HTML body as one String.
        Type type = new TypeToken<SuperModel<String>>() {
        }.getType();
        HashMap<String, String> parmars = new HashMap<>();
        parmars.put("id", strategyBean.getId());
        httpRequestUtils.doGet("https://guide-service.example/a/ios/getGuideContentById", type,
                parmars, new RequestCallBack() {
                    @Override
                    public void onSuccess(SuperModel response) {
                        content = (String) response.getData();
                        // Consuming ACTION_MOVE stops the WebView from handling drags itself.
                        // Other touch events still reach it.
                        wv_content.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                                    return true;
                                }
                                return false;
                            }
                        });
                        // Each "<img" gets an inline width of 100%. For example, "<img src=a>"
                        // becomes "<img  style="width: 100%" src=a>", so images fit the view's
                        // width. The null base URL means relative links have no base.
                        wv_content.loadDataWithBaseURL(null, content.replace("<img", "<img  style=\"width: 100%\""),
                                "text/html", "utf-8", null);
                        getCommentList();
                    }

                    @Override
                    public void onFailure(String error) {
                        // Comments are fetched even when the body fails, so the refresh is still
                        // completed.
                        getCommentList();
                    }
                }, false);
    }
}

/*
 * Shows local guide entries for the current area and for the guide type in the "type" intent
 * extra, in a grid with pull-to-refresh. Results go into guideTypes and, together with the liked
 * ids read from the "zan" preference, into StrategyTypeAdapter. Tapping an item's menu sends a
 * user who is not logged in to Ac_Login, and otherwise posts a like for that entry. After a
 * successful like, the id is saved locally unless it is already stored.
 */
package com.android.suitaqu.hancheng.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.BindView;

import com.android.suitaqu.hancheng.BaseActivity;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.data.Config;
import com.android.suitaqu.hancheng.commom.listener.CustomOnMenuClick;
import com.android.suitaqu.hancheng.commom.model.SuperListModel;
import com.android.suitaqu.hancheng.commom.model.SuperModel;
import com.android.suitaqu.hancheng.commom.okhttp.HttpRequestUtils;
import com.android.suitaqu.hancheng.commom.okhttp.RequestCallBack;
import com.android.suitaqu.hancheng.commom.okhttp.RequestListCallBack;
import com.android.suitaqu.hancheng.commom.utils.SharedPreferencesUtil;
import com.android.suitaqu.hancheng.commom.weiget.CustomToast;
import com.android.suitaqu.hancheng.home.adapter.StrategyTypeAdapter;
import com.android.suitaqu.hancheng.home.beans.GuideType;
import com.android.suitaqu.hancheng.user.Ac_Login;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 当地攻略
 */
public class Ac_Local extends BaseActivity {
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    @BindView(R.id.gv_strategy)
    GridView gv_strategy;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    ArrayList<GuideType> guideTypes;
    StrategyTypeAdapter strategyTypeAdapter;
    SuperListModel superListModel;
    ArrayList<String> ids;
    private HttpRequestUtils requestUtils;
    private String strategyType;
    private Intent intent;
    private String name;//页面名称
    private Bundle bundle;
    private String type;
    @Override
    public int getContentViewId() {
        return R.layout.ac_local;
    }

    @Override
    public void initView() {
        intent = getIntent();
        name = intent.getStringExtra("name");
        type = intent.getStringExtra("type");
        // strategyType holds the same extra and is sent as guideType on every request.
        strategyType = type;
        requestUtils = new HttpRequestUtils(this);
        // customOnMenuClick and listener are field initializers, so both are set before initView
        // uses them.
        strategyTypeAdapter = new StrategyTypeAdapter(this, guideTypes, customOnMenuClick);
        gv_strategy.setAdapter(strategyTypeAdapter);
        srl_refresh.setOnRefreshListener(listener);
    }

    @Override
    public int setTitle() {
        return R.string.strategy;
    }

    @Override
    public void initData() {
        // The first load happens only when nothing has been fetched yet, by calling the refresh
        // listener directly.
        if (guideTypes == null)
            listener.onRefresh();
    }

    /**
     * 刷新监听事件
     */
    private SwipeRefreshLayout.OnRefreshListener listener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Clearing both fields before an "up" request makes the response replace the list
            // instead of appending to it.
            superListModel = null;
            guideTypes = null;
            getdata("up");

        }
    };


    public void getdata(String loadType) {
        HashMap<String, String> parmars = new HashMap<>();
        Type type = new TypeToken<SuperListModel<GuideType>>() {
        }.getType();
        parmars.put("tbareaid", getArea().getAreaId());
        parmars.put("guideType", strategyType);
        // Pages hold 20 entries, and only a "down" request adds a pageNo.
        parmars.put("pageSize", "20");
        if (loadType.equals("down")) {
            if (superListModel != null) {
                parmars.put("pageNo", (superListModel.getPageNo() + 1) + "");
            } else {
                // Without a previous page the indicator is stopped, but the request is still sent
                // without a pageNo.
                srl_refresh.setRefreshing(false);
            }
        }
        requestUtils.doGetList("https://api.cityguide.example/a/ios/localGuide", type, parmars, new RequestListCallBack() {
            @Override
            public void onSuccess(SuperListModel response) {
                superListModel = response;
                // Posted to the view's queue, so the indicator is stopped on the UI thread.
                srl_refresh.post(() -> srl_refresh.setRefreshing(false));
                if (loadType.equals("down")) {
                    guideTypes.addAll(superListModel.getData());
                } else {
                    guideTypes = superListModel.getData();
                }
                // The liked ids are reloaded from preferences on every response, so the adapter's
                // marks match what is stored.
                getZanId();
                strategyTypeAdapter.setIds(ids);
                strategyTypeAdapter.setList(guideTypes);
            }

            @Override
            public void onFailure(String error) {
                srl_refresh.post(() -> srl_refresh.setRefreshing(false));
            }
        }, false);

    }

    private CustomOnMenuClick customOnMenuClick = new CustomOnMenuClick() {
        @Override
        public void click(View v, int pos) {
            if (getUserInfo() == null) {
                Intent intent = new Intent(Ac_Local.this, Ac_Login.class);
                intent.putExtra("isOpenMain", false);
                startActivity(intent);
            } else if (guideTypes != null) {
                // pos indexes guideTypes, the same list last passed to the adapter.
                praise(guideTypes.get(pos).getId());
            }
        }
    };

    /**
     * 请求点赞事件
     */
    public void praise(String id) {
        HashMap<String, String> parmars = new HashMap<>();
        parmars.put("id", id);
        parmars.put("userId", getUserInfo().getId());
        Type type = new TypeToken<SuperModel>() {
        }.getType();
        requestUtils.doPost("https://api.cityguide.example/a/ios/zanGuide", type, parmars, new RequestCallBack() {
            @Override
            public void onSuccess(SuperModel response) {
                // The duplicate check runs only after the server has accepted the like, and it
                // compares against ids as last loaded. A repeat shows "无法重复点赞" instead of the
                // server's message.
                if (ids != null && ids.contains(id)) {
                    CustomToast.makeText(Ac_Local.this, "无法重复点赞").show();
                } else {
                    // setZan stores the id, then getZanId reads the list back, so ids and the
                    // adapter reflect the saved state.
                    setZan(id);
                    getZanId();
                    strategyTypeAdapter.setIds(ids);
                    CustomToast.makeText(Ac_Local.this, response.getMessage()).show();
                }
            }

            @Override
            public void onFailure(String error) {
                CustomToast.makeText(Ac_Local.this, "点赞失败").show();
            }
        }, true);

    }

    /**
     * 获取赞id
     */
    public void getZanId() {
        // The stored value is cast to a string list, and callers allow ids to be null: setZan
        // creates it and praise checks for null.
        ids = (ArrayList<String>) SharedPreferencesUtil.getPreferences(Ac_Local.this, Config.SP_NAME, "zan");
    }

    /**
     * 保存点赞记录
     */
    public void setZan(String id) {
        // The list is created on first use. The whole list is then rewritten under "zan" in the
        // Config.SP_NAME preferences.
        if (ids == null) ids = new ArrayList<>();
        ids.add(id);
        SharedPreferencesUtil.putPreferences(Ac_Local.this, Config.SP_NAME, "zan", ids);
    }
}

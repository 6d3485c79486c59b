/*
 * Shows a grid of local guides for the current area, with the "type" argument choosing both the
 * header image and the guideType sent to the localGuide endpoint. Loading starts as soon as the
 * view is built: the refresh listener clears the stored page and list and requests the first 20
 * entries, and the reply replaces or appends to guideTypes. Liking an entry requires a signed-in
 * user, posts to zanGuide and, on success, records the id in the shared-preference list "zan".
 * After each load or like the stored ids are reread and handed to the adapter along with the list.
 */
package com.android.suitaqu.hancheng.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.suitaqu.hancheng.BaseFragment;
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
import com.android.suitaqu.hancheng.home.activity.Ac_Traffic;
import com.android.suitaqu.hancheng.home.adapter.StrategyTypeAdapter;
import com.android.suitaqu.hancheng.home.beans.GuideType;
import com.android.suitaqu.hancheng.user.Ac_Login;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/*
游玩攻略列表
*/
public class StrategyFragment extends BaseFragment {
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.gv_strategy)
    GridView gv_strategy;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    private View rootView;
    private HttpRequestUtils requestUtils;
    private Bundle bundle;
    private String strategyType;
    StrategyTypeAdapter strategyTypeAdapter;
    ArrayList<GuideType> guideTypes;
    SuperListModel superListModel;
    ArrayList<String> ids;
    /**
     * Shared by pull-to-refresh, the first load in initView and initData; resetting both fields
     * makes the reply replace the list rather than append to it.
     */
    private SwipeRefreshLayout.OnRefreshListener listener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            superListModel = null;
            guideTypes = null;
            getdata("up");
        }
    };
    /**
     * pos is the grid position the adapter reports; a user who is not signed in is sent to the
     * login screen with isOpenMain false instead of liking.
     */
    private CustomOnMenuClick customOnMenuClick = new CustomOnMenuClick() {
        @Override
        public void click(View v, int pos) {
            if (getUserInfo() == null) {
                Intent intent = new Intent(mActivity, Ac_Login.class);
                intent.putExtra("isOpenMain", false);
                startActivity(intent);
            } else if (guideTypes != null) {
                praise(guideTypes.get(pos).getId());
            }
        }
    };

    @Override
    public View initView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.strategy_fragment, null);
        ButterKnife.bind(this, rootView);
        requestUtils = new HttpRequestUtils(mActivity);
        bundle = getArguments();
        strategyType = bundle.getString("type");
        strategyTypeAdapter = new StrategyTypeAdapter(mActivity, guideTypes, customOnMenuClick);
        gv_strategy.setAdapter(strategyTypeAdapter);
        // Values other than "1" to "5" leave the header image from the layout; a null "type" makes
        // this switch on a String throw NullPointerException.
        switch (strategyType) {
            case "1":
                iv_head.setImageResource(R.mipmap.food);
                break;
            case "2":
                iv_head.setImageResource(R.mipmap.specialty);
                break;
            case "3":
                iv_head.setImageResource(R.mipmap.stay);
                break;
            case "4":
                iv_head.setImageResource(R.mipmap.strategy_fun_title_icon);
                break;
            case "5":
                iv_head.setImageResource(R.mipmap.strategy_travel_title_icon);
                break;
        }
        gv_strategy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (guideTypes == null) {
                    return;
                }
                Intent intent = new Intent(mActivity, Ac_Traffic.class);
                intent.putExtra("title", guideTypes.get(i).getTitle());
                intent.putExtra("content", guideTypes.get(i).getContent());
                // The tapped GuideType is cast to Serializable and passed whole, besides its title
                // and content as separate extras.
                intent.putExtra("data", (Serializable) guideTypes.get(i));
                startActivity(intent);
            }
        });
        srl_refresh.setOnRefreshListener(listener);
        // setRefreshing(true) does not call the listener, so the spinner is shown by a posted call
        // and the load is started directly on the next line.
        srl_refresh.post(() -> srl_refresh.setRefreshing(true));
        listener.onRefresh();
        return rootView;
    }

    @Override
    public void initData() {
        // Reloads only while no list is held.
        if (guideTypes == null)
            listener.onRefresh();
    }

    public void getdata(final String loadType) {
        HashMap<String, String> parmars = new HashMap<String, String>();
        Type type = new TypeToken<SuperListModel<GuideType>>() {
        }.getType();
        parmars.put("tbareaid", getArea().getAreaId());
        parmars.put("guideType", strategyType);
        parmars.put("pageSize", "20");
        // Load-more without a previous page stops the spinner but still sends the request, without
        // a pageNo.
        if (loadType.equals("down")) {
            if (superListModel != null) {
                // With a numeric last page of 1 the request asks for pageNo "2".
                parmars.put("pageNo", superListModel.getPageNo() + 1 + "");
            } else {
                srl_refresh.setRefreshing(false);
            }
        }
        requestUtils.doGetList("https://travel.example/a/ios/localGuide", type, parmars, new RequestListCallBack() {
            @Override
            public void onSuccess(SuperListModel response) {
                superListModel = response;
                srl_refresh.post(() -> srl_refresh.setRefreshing(false));
                if (loadType.equals("down")) {
                    guideTypes.addAll(superListModel.getData());
                } else {
                    guideTypes = superListModel.getData();
                }
                // The liked ids are reread from preferences on each load so the adapter marks
                // entries liked in earlier sessions; ids are set before the list.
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

    /*
    攻略点赞
     */
    public void praise(String id) {
        // getUserInfo() must be non-null here; the click handler checks that before calling.
        HashMap<String, String> parmars = new HashMap<String, String>();
        parmars.put("id", id);
        parmars.put("userId", getUserInfo().getId());
        Type type = new TypeToken<SuperModel>() {
        }.getType();
        requestUtils.doPost("https://travel.example/a/ios/zanGuide", type, parmars, new RequestCallBack() {
            @Override
            public void onSuccess(SuperModel response) {
                // The duplicate check runs after the server has answered: an id already in ids
                // only shows the "cannot like twice" toast and leaves storage unchanged.
                if (ids != null && ids.contains(id)) {
                    CustomToast.makeText(mActivity, "无法重复点赞").show();
                } else {
                    // setZan appends and saves the id, then getZanId reloads ids from preferences
                    // so the adapter sees the stored list.
                    setZan(id);
                    getZanId();
                    strategyTypeAdapter.setIds(ids);
                    CustomToast.makeText(mActivity, response.getMessage()).show();
                }
            }

            @Override
            public void onFailure(String error) {
                CustomToast.makeText(mActivity, "点赞失败").show();
            }
        }, true);
    }


    public void getZanId() {
        // ids becomes whatever is stored under "zan"; the cast needs that value to be an ArrayList
        // of strings.
        ids = (ArrayList<String>) SharedPreferencesUtil.getPreferences(mActivity, Config.SP_NAME, "zan");

    }


    public void setZan(String id) {
        // Creates the list on the first like, then saves the whole list back under "zan"; repeat
        // likes are filtered by praise, not here.
        if (ids == null) {
            ids = new ArrayList<>();
        }
        ids.add(id);
        SharedPreferencesUtil.putPreferences(mActivity, Config.SP_NAME, "zan", ids);
    }
}

/*
 * Shows a scrolling page of five traffic buttons whose content comes from the localGuide endpoint
 * for the current area and the guide type in the "type" argument. A refresh, started when the view
 * is built and again from initData while nothing is loaded, fetches one page of up to 20 entries
 * into guideTypes. Only after a successful reply are the buttons given this fragment as click
 * listener, and any of them opens Ac_Traffic with the first entry's content.
 */
package com.android.suitaqu.hancheng.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.suitaqu.hancheng.BaseFragment;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.model.SuperListModel;
import com.android.suitaqu.hancheng.commom.okhttp.HttpRequestUtils;
import com.android.suitaqu.hancheng.commom.okhttp.RequestListCallBack;
import com.android.suitaqu.hancheng.commom.weiget.refreshLayout.SwipeRefreshHelper;
import com.android.suitaqu.hancheng.home.activity.Ac_Traffic;
import com.android.suitaqu.hancheng.home.beans.GuideType;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 交通
 */
public class TrafficFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.iv_scenic)
    ImageView iv_scenic;
    @BindView(R.id.iv_railway)
    ImageView iv_railway;
    @BindView(R.id.iv_bus)
    ImageView iv_bus;
    @BindView(R.id.iv_taxi)
    ImageView iv_taxi;
    @BindView(R.id.iv_bus2)
    ImageView iv_bus2;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    private View rootView;
    private HttpRequestUtils requestUtils;
    private SwipeRefreshHelper swipeRefreshHelper;
    private Bundle bundle;
    private ArrayList<GuideType> guideTypes;
    private String strategyType;

    @Override
    public View initView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.traffic_fragment, null);
        ButterKnife.bind(this, rootView);
        // Top padding is the status bar height plus the dimen_120 dimension, so the content starts
        // below both.
        scrollView.setPadding(0, (int) (getStatusBarHeight() + mActivity.getResources().getDimension(R.dimen.dimen_120)), 0, 0);
        requestUtils = new HttpRequestUtils(mActivity);
        swipeRefreshHelper = new SwipeRefreshHelper(srl_refresh);
        bundle = getArguments();
        strategyType = bundle.getString("type");
        swipeRefreshHelper.setOnSwipeRefreshListener(new SwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onRefresh() {
                getdata();
            }
        });
        // The first load starts as soon as the view exists; initData repeats it only while
        // guideTypes is still null.
        swipeRefreshHelper.autoRefresh();
        return rootView;
    }

    @Override
    public void initData() {
        if (guideTypes == null)
            swipeRefreshHelper.autoRefresh();
    }

    @Override
    public void onClick(View view) {
        // All five buttons share one branch, so which image was tapped makes no difference to what
        // opens.
        switch (view.getId()) {
            case R.id.iv_scenic:
            case R.id.iv_railway:
            case R.id.iv_bus:
            case R.id.iv_taxi:
            case R.id.iv_bus2:
                Intent intent = new Intent(mActivity, Ac_Traffic.class);
                intent.putExtra("title", "交通");
                // Every button opens entry 0; an empty response list leaves the buttons without
                // an action.
                if (guideTypes.isEmpty())
                    break;
                intent.putExtra("content", guideTypes.get(0).getContent());
                intent.putExtra("data", guideTypes.get(0));
                startActivity(intent);
                break;
        }
    }

    /**
     * No pageNo is sent, so each refresh fetches only the first page and replaces guideTypes.
     */
    public void getdata() {
        HashMap<String, String> parmars = new HashMap<String, String>();
        Type type = new TypeToken<SuperListModel<GuideType>>() {
        }.getType();
        parmars.put("tbareaid", getArea().getAreaId());
        parmars.put("guideType", strategyType);
        parmars.put("pageSize", "20");
        requestUtils.doGetList("https://travel.example/a/ios/localGuide", type, parmars, new RequestListCallBack() {
            @Override
            public void onSuccess(SuperListModel response) {
                guideTypes = response.getData();
                swipeRefreshHelper.refreshComplete();
                // Listeners are attached only here, so until one load succeeds the buttons ignore
                // taps and onClick never sees a list that was never loaded.
                iv_railway.setOnClickListener(TrafficFragment.this);
                iv_bus.setOnClickListener(TrafficFragment.this);
                iv_taxi.setOnClickListener(TrafficFragment.this);
                iv_bus2.setOnClickListener(TrafficFragment.this);
                iv_scenic.setOnClickListener(TrafficFragment.this);
            }

            @Override
            public void onFailure(String error) {
                // A failure only stops the indicator; an earlier list and its listeners stay in
                // place.
                swipeRefreshHelper.refreshComplete();
            }
        }, false);
    }
}

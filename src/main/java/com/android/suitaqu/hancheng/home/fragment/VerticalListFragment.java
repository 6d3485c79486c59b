/*
 * Shows a paged list of guide entries of one type for the current area, loaded from a remote
 * endpoint, with pull-to-refresh and a tap that opens a detail screen. initView binds the views,
 * reads the type from the arguments and starts a first load. A refresh clears the stored page and
 * list and calls getdata with "up", whose callback replaces the list and hands it to the adapter.
 * The refresh listener, the item click handler and the network callbacks all share superListModel
 * and guideTypes.
 */
package com.android.suitaqu.hancheng.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.suitaqu.hancheng.BaseFragment;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.model.SuperListModel;
import com.android.suitaqu.hancheng.commom.okhttp.HttpRequestUtils;
import com.android.suitaqu.hancheng.commom.okhttp.RequestListCallBack;
import com.android.suitaqu.hancheng.home.activity.Ac_Traffic;
import com.android.suitaqu.hancheng.home.adapter.VerticalAdapter;
import com.android.suitaqu.hancheng.home.beans.GuideType;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class VerticalListFragment extends BaseFragment {

    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    @BindView(R.id.gv_strategy)
    ListView gv_strategy;
    private View rootView;
    private String strategyType;
    private Bundle bundle;
    VerticalAdapter verticalAdapter;
    ArrayList<GuideType> guideTypes;
    private HttpRequestUtils requestUtils;
    SuperListModel superListModel;

    private ArrayList<String> ids;


    @Override
    public View initView(LayoutInflater inflater) {

        rootView = inflater.inflate(R.layout.verticallist_fragment, null);
        ButterKnife.bind(this, rootView);
        // The top padding is the status bar height plus a fixed dimension, so the refresh layout's
        // content starts that far below the top edge.
        srl_refresh.setPadding(0, (int) (getStatusBarHeight() + mActivity.getResources().getDimension(R.dimen.dimen_100)), 0, 0);

        requestUtils = new HttpRequestUtils(mActivity);

        bundle = getArguments();
        // The arguments must be present and carry a "type" string, which every request sends as
        // its guideType value.
        strategyType = bundle.getString("type");
        // guideTypes is still null here, so the adapter is handed a null list until the first
        // response arrives.
        verticalAdapter = new VerticalAdapter(mActivity, guideTypes);
        gv_strategy.setAdapter(verticalAdapter);
        gv_strategy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps made before any data has loaded, or after a refresh has cleared the list,
                // are ignored.
                if (guideTypes == null) {
                    return;
                }
                Intent intent = new Intent(mActivity, Ac_Traffic.class);
                intent.putExtra("title", guideTypes.get(position).getTitle());
                intent.putExtra("content", guideTypes.get(position).getContent());
                // The whole entry is passed along with its title and content; the cast requires
                // GuideType to be Serializable.
                intent.putExtra("data", (Serializable) guideTypes.get(position));
                startActivity(intent);

            }
        });
        srl_refresh.setOnRefreshListener(listener);
        // Only the spinner is posted to run later, after the view is attached, while the request
        // itself starts at once on the next line.
        srl_refresh.post(new Runnable() {
            @Override
            public void run() {
                srl_refresh.setRefreshing(true);
            }
        });
        listener.onRefresh();
        return rootView;
    }

    @Override
    public void initData() {
        // When a list is already held, nothing is requested, so a view that has loaded once is not
        // fetched again here.
        if (guideTypes == null) {
            listener.onRefresh();
        }
    }

    /**
     * Kept in a field so one handler serves the user's pull gesture as well as the direct calls in
     * initView and initData.
     */
    private SwipeRefreshLayout.OnRefreshListener listener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Clearing both fields first means a failed refresh leaves no stored list, and taps
            // are ignored until a load succeeds.
            superListModel = null;
            guideTypes = null;
            getdata("up");
        }
    };

    /**
     * With loadType "up" the request carries no pageNo and the result replaces the list; with
     * "down" it asks for the following page and appends that page to guideTypes.
     */
    public void getdata(final String loadType) {
        HashMap<String, String> parmars = new HashMap<>();
        Type type = new TypeToken<SuperListModel<GuideType>>() {
        }.getType();
        parmars.put("tbareaid", getArea().getAreaId());
        parmars.put("guideType", strategyType);
        parmars.put("pageSize", "20");
        // "down" requests the page after the last loaded one
        if (loadType.equals("down")) {
            if (superListModel != null) {
                parmars.put("pageNo", superListModel.getPageNo() + 1 + "");
            } else {
                // With no page loaded yet there is no page number to advance, so the spinner is
                // stopped and the request still goes out without pageNo.
                srl_refresh.setRefreshing(false);
            }
        }
        requestUtils.doGetList("https://api.example/a/ios/localGuide", type, parmars, new RequestListCallBack() {
            @Override
            public void onSuccess(SuperListModel response) {
                // The whole response is kept so a later "down" load can read its page number from
                // it.
                superListModel = response;
                // Stopping the spinner is posted to the view's message queue instead of being
                // called directly from the callback.
                srl_refresh.post(new Runnable() {
                    @Override
                    public void run() {
                        srl_refresh.setRefreshing(false);
                    }
                });


                // "down" extends the existing list in place, while "up" swaps in the response's
                // list; either way the result is what the adapter receives below.
                if (loadType.equals("down")) {
                    guideTypes.addAll(superListModel.getData());
                } else {
                    guideTypes = superListModel.getData();
                }
                verticalAdapter.setList(guideTypes);

            }

            @Override
            public void onFailure(String error) {
                // On failure the stored list and the adapter stay as they were; only the spinner
                // is stopped.
                srl_refresh.post(new Runnable() {
                    @Override
                    public void run() {
                        srl_refresh.setRefreshing(false);
                    }
                });
            }
        }, false);
    }


}

/*
 * Lists GuideType entries fetched 20 per page for the current area, with guideType fixed at "6",
 * and opens Ac_Traffic for a tapped entry. initView binds the views, adds top padding, registers a
 * refresh listener that always loads with "up" and starts an automatic refresh straight away. The
 * request callback stores the response in superListModel, replaces or appends to guideTypes,
 * updates the empty-state image and hands the list to InformationAdapter.
 */
package com.android.suitaqu.hancheng.home.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.suitaqu.hancheng.BaseFragment;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.model.SuperListModel;
import com.android.suitaqu.hancheng.commom.okhttp.HttpRequestUtils;
import com.android.suitaqu.hancheng.commom.okhttp.RequestListCallBack;
import com.android.suitaqu.hancheng.commom.weiget.refreshLayout.SwipeRefreshHelper;
import com.android.suitaqu.hancheng.home.activity.Ac_Traffic;
import com.android.suitaqu.hancheng.home.adapter.InformationAdapter;
import com.android.suitaqu.hancheng.home.beans.GuideType;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class InformationFragment extends BaseFragment {

    @BindView(R.id.lv_list)
    ListView lv_list;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    @BindView(R.id.iv_null)
    ImageView iv_null;
    private SwipeRefreshHelper swipeRefreshHelper;
    private InformationAdapter informationAdapter;
    private HttpRequestUtils requestUtils;
    /**
     * Null until the first response. An "up" answer replaces it and a "down" answer appends to it.
     */
    private ArrayList<GuideType> guideTypes;
    /**
     * Last page response. Its page number is used to build the pageNo of a "down" request.
     */
    private SuperListModel superListModel;
    private View rootView;

    @Override
    public View initView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.information_fragment, null);
        ButterKnife.bind(this, rootView);
        requestUtils = new HttpRequestUtils(mActivity);

        // guideTypes is still null here, and the adapter gets the real list later through setList.
        informationAdapter = new InformationAdapter(mActivity, guideTypes);
        lv_list.setAdapter(informationAdapter);
        // The top offset is the status bar height plus the dimen_120 resource, cast to int. For
        // example, 72 px plus 240.0 px gives 312 px of padding.
        srl_refresh.setPadding(0, (int) ((getStatusBarHeight() + mActivity.getResources().getDimension(R.dimen.dimen_120))), 0, 0);
        swipeRefreshHelper = new SwipeRefreshHelper(srl_refresh);
        swipeRefreshHelper.setOnSwipeRefreshListener(new SwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onRefresh() {
                getdata("up");
            }
        });
        /***
         * 自动刷新
         */
        swipeRefreshHelper.autoRefresh();

        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes guideTypes, the list last given to the adapter.
                Intent intent = new Intent(mActivity, Ac_Traffic.class);
                intent.putExtra("title", guideTypes.get(position).getTitle());
                intent.putExtra("content", guideTypes.get(position).getContent());
                // The cast throws ClassCastException unless GuideType implements Serializable.
                intent.putExtra("data", (Serializable) guideTypes.get(position));

                startActivity(intent);
            }
        });

        return rootView;
    }

    /**
     * Left empty because loading already starts in initView.
     */
    @Override
    public void initData() {

    }

    /***
     * 交通管制
     */
    public void getdata(String loadType) {
        HashMap<String, String> parmars = new HashMap<>();
        Type type = new TypeToken<SuperListModel<GuideType>>() {
        }.getType();
        // Every request is limited to the area returned by getArea() and to the fixed guide type
        // value.
        parmars.put("tbareaid", getArea().getAreaId());
        parmars.put("guideType", "6");
        parmars.put("pageSize", "20");
        // For "down" with no page loaded yet, the spinner is stopped but the request is still
        // sent, without a pageNo.
        if (loadType.equals("down")) {
            if (superListModel != null) {
                // Example: a last response on page 4 makes this send pageNo "5".
                parmars.put("pageNo", (superListModel.getPageNo() + 1) + "");
            } else {
                srl_refresh.setRefreshing(false);
            }
        }
        requestUtils.doGetList("https://tour-service.example/a/ios/localGuide", type, parmars, new RequestListCallBack() {
            @Override
            public void onSuccess(SuperListModel response) {
                // The response is stored before branching, so its page number and last-page flag
                // govern the next request.
                superListModel = response;
                if (loadType.equals("down")) {
                    guideTypes.addAll(superListModel.getData());
                } else {
                    guideTypes = superListModel.getData();
                    swipeRefreshHelper.refreshComplete();
                }
                // On the last page the helper is told there is no more data.
                if (superListModel.isLastPage()) {
                    swipeRefreshHelper.setNoMoreData();
                }

                // The placeholder image shows whenever the list is null or empty.
                if (guideTypes == null || guideTypes.size() == 0) {
                    iv_null.setVisibility(View.VISIBLE);
                } else {
                    iv_null.setVisibility(View.GONE);
                }

                // The adapter is updated after the placeholder, and it gets the same list
                // reference.
                informationAdapter.setList(guideTypes);
            }

            @Override
            public void onFailure(String error) {
                // A failure keeps whatever list is already shown and only updates the placeholder
                // and the helper state.
                if (guideTypes == null || guideTypes.size() == 0) {
                    iv_null.setVisibility(View.VISIBLE);
                } else {
                    iv_null.setVisibility(View.GONE);
                }
                swipeRefreshHelper.setFail();

            }
        }, false);

    }
}

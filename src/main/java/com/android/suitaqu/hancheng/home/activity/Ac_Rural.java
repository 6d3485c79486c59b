/*
 * Lists the rural entries for the current area, fetched from a list endpoint with the area id as
 * its only parameter. initView wires a SwipeRefreshHelper whose refresh callback clears the cached
 * list and calls getRuralList. It also posts an automatic refresh so the first load starts from
 * the view's message queue. Results flow from the request callback into ruralBeen and then into
 * the adapter, and iv_null shows when there is nothing to display. There is no paging: each
 * refresh replaces the whole list.
 */
package com.android.suitaqu.hancheng.home.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;

import com.android.suitaqu.hancheng.BaseActivity;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.model.SuperListModel;
import com.android.suitaqu.hancheng.commom.okhttp.HttpRequestUtils;
import com.android.suitaqu.hancheng.commom.okhttp.RequestListCallBack;
import com.android.suitaqu.hancheng.commom.weiget.refreshLayout.SwipeRefreshHelper;
import com.android.suitaqu.hancheng.home.adapter.RuralAdapter;
import com.android.suitaqu.hancheng.home.beans.RuralBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Des：韩城城乡
 */

public class Ac_Rural extends BaseActivity {
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    @BindView(R.id.lv_list)
    ListView lv_list;
    @BindView(R.id.iv_null)
    ImageView iv_null;
    @BindView(R.id.roothead)
    View roothead;
    private RuralAdapter ruralAdapter;
    private ArrayList<RuralBean> ruralBeen;
    private HttpRequestUtils httpRequestUtils;
    private SwipeRefreshHelper swipeRefreshHelper;
    private SuperListModel superListModel;
    @Override
    public int getContentViewId() {
        return R.layout.ac_rural;
    }

    @Override
    public void initView() {
        setStateBarTop(roothead);
        httpRequestUtils=new HttpRequestUtils(this);
        // ruralBeen is still null here; the adapter is filled later by setList in the success
        // callback.
        ruralAdapter = new RuralAdapter(this, ruralBeen);
        lv_list.setAdapter(ruralAdapter);
        swipeRefreshHelper = new SwipeRefreshHelper(srl_refresh);
        swipeRefreshHelper.setOnSwipeRefreshListener(new SwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the list first means a refresh that then fails shows the empty image,
                // because onFailure finds no items.
                ruralBeen=null;
                superListModel = null;
                getRuralList();
            }
        });
        // The automatic refresh runs from the refresh layout's message queue rather than inside
        // initView itself.
        srl_refresh.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshHelper.autoRefresh();
            }
        });
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The detail screen gets empty title and content extras, so the tapped position
                // does not change what it is sent.
                Intent intent=new Intent(Ac_Rural.this,Ac_ContentWebView.class);
                intent.putExtra("title","");
                intent.putExtra("content","");
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public int setTitle() {
        return R.string.rural;
    }

    /**
     * Sends one GET with areaId and hands the decoded list to the callbacks below; the TypeToken
     * keeps the generic type SuperListModel<RuralBean> so the response body is parsed with it.
     */
    public void getRuralList() {
        Type type = new TypeToken<SuperListModel<RuralBean>>() {
        }.getType();
        HashMap<String, String> parmars=new HashMap<>();
        parmars.put("areaId",getArea().getAreaId());
        httpRequestUtils.doGetList("https://api.example/a/ios/getCountryList", type, parmars, new RequestListCallBack() {
            @Override
            public void onSuccess(SuperListModel response) {
                // A successful response replaces the list outright, and the refresh indicator is
                // stopped before the views are updated.
                ruralBeen=response.getData();
                swipeRefreshHelper.refreshComplete();
                // A null data list, or one with zero entries, shows the empty-state image instead
                // of the list.
                if (ruralBeen==null||ruralBeen.size()==0){
                    iv_null.setVisibility(View.VISIBLE);
                }else {
                    iv_null.setVisibility(View.GONE);
                }
                ruralAdapter.setList(ruralBeen);
            }

            @Override
            public void onFailure(String error) {
                // On failure the earlier items stay in place; the empty image appears only when
                // nothing was loaded before, and setFail marks the refresh as failed.
                if (ruralBeen!=null&&ruralBeen.size()!=0){
                    iv_null.setVisibility(View.GONE);
                }else {
                    iv_null.setVisibility(View.VISIBLE);
                }
                swipeRefreshHelper.setFail();
            }
        }, false);
    }
}

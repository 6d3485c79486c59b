/*
 * Loads the area's ticket list from the server twenty items at a time and shows it in a ListView,
 * with pull-to-refresh replacing the list and load-more appending the next page. Both paths go
 * through getTicketsList, which shares two fields with the listeners: superListModel, the latest
 * page response whose page number sets the next request, and gateBeanArray, all items loaded so
 * far, which the adapter displays. Tapping a row opens Ac_TicketsDetail with that item as the
 * "data" extra. An empty-state image is shown whenever no items are held.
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
import com.android.suitaqu.hancheng.commom.weiget.refreshLayout.OnLoadMoreListener;
import com.android.suitaqu.hancheng.commom.weiget.refreshLayout.SwipeRefreshHelper;
import com.android.suitaqu.hancheng.home.adapter.TicketsAdapter;
import com.android.suitaqu.hancheng.home.beans.GateBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 购票列表
 */

public class Ac_TicketsList extends BaseActivity {

    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    @BindView(R.id.lv_list)
    ListView lv_list;
    @BindView(R.id.iv_null)
    ImageView iv_null;

    private HttpRequestUtils requestUtils;
    /**
     * Starts null, so the adapter is first created with no list; set to null again on each
     * refresh.
     */
    private ArrayList<GateBean> gateBeanArray;
    private TicketsAdapter ticketsAdapter;
    private SwipeRefreshHelper swipeRefreshHelper;
    /**
     * Latest page response; null means no page has loaded since the last refresh, which makes
     * load-more end without a request.
     */
    private SuperListModel superListModel;

    @Override
    public int getContentViewId() {
        return R.layout.ac_list;
    }

    @Override
    public void initView() {
        requestUtils = new HttpRequestUtils(this);
        ticketsAdapter=new TicketsAdapter(Ac_TicketsList.this,gateBeanArray);
        lv_list.setAdapter(ticketsAdapter);
        swipeRefreshHelper = new SwipeRefreshHelper(srl_refresh);
        swipeRefreshHelper.setOnSwipeRefreshListener(new SwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing both before the request means a load-more response still in flight
                // finds gateBeanArray null and is dropped, and a load-more started now ends
                // without a request.
                gateBeanArray = null;
                superListModel = null;
                getTicketsList("up");
            }
        });
        swipeRefreshHelper.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                getTicketsList("down");
            }
        });
        // No other code in this class requests a page; loading happens only through these two
        // listeners.
        swipeRefreshHelper.autoRefresh();
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Ac_TicketsList.this, Ac_TicketsDetail.class);
                // Taps before any data has loaded are ignored; position is used directly as the
                // index into gateBeanArray.
                if (gateBeanArray == null) {
                    return;
                }
                intent.putExtra("data", gateBeanArray.get(position));
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public int setTitle() {
        return R.string.tickets;
    }

    /**
     * 获取景点门票列表
     */
    public void getTicketsList(final String loadType) {
        // "up" sends no pageNo and replaces the list; "down" asks for the page after the last
        // response, e.g. a response with pageNo 2 makes the next request send pageNo 3.
        HashMap<String, String> parmars = new HashMap<>();
        Type type = new TypeToken<SuperListModel<GateBean>>() {
        }.getType();
        parmars.put("areaId", getArea().getAreaId());
        parmars.put("isJingxuan", "1");
        parmars.put("pageSize", "20");
        if (loadType.equals("down")) {
            // Without a previous page, loading more only ends the spinner and sends no request.
            if (superListModel != null) {
                parmars.put("pageNo", "" + (superListModel.getPageNo() + 1));
            } else {
                swipeRefreshHelper.refreshComplete();
                return;
            }
        }
        requestUtils.doGetList("https://shop.example/a/ios/findScenicList", type, parmars, new RequestListCallBack() {
            @Override
            public void onSuccess(SuperListModel response) {
                // Drops a load-more response that arrives after a refresh has cleared the list.
                if (loadType.equals("down") && gateBeanArray == null) {
                    return;
                }
                superListModel = response;
                if (loadType.equals("down")) {
                    // Appending needs an existing list; a "down" response arriving while
                    // gateBeanArray is null is dropped above.
                    gateBeanArray.addAll(superListModel.getData());
                } else {
                    gateBeanArray = superListModel.getData();
                    swipeRefreshHelper.refreshComplete();
                }
                if (superListModel.isLastPage()) {
                    swipeRefreshHelper.setNoMoreData();
                }
                if(gateBeanArray!=null&&gateBeanArray.size()!=0){
                    iv_null.setVisibility(View.GONE);
                }else{
                    iv_null.setVisibility(View.VISIBLE);
                }
                // On load-more the list was already extended in place by addAll, so the same
                // reference is handed over again.
                ticketsAdapter.setList(gateBeanArray);
            }

            @Override
            public void onFailure(String error) {
                swipeRefreshHelper.setFail();
                // The empty-state image follows the items already held, so a failed load-more
                // keeps a non-empty list visible.
                if(gateBeanArray!=null&&gateBeanArray.size()!=0){
                    iv_null.setVisibility(View.GONE);
                }else{
                    iv_null.setVisibility(View.VISIBLE);
                }
            }
        }, false);
    }

}

/*
 * Lists activities in a pull-to-refresh ListView and opens a detail screen for a tapped row.
 * initView wires the adapter, the tap handler and a refresh listener that calls search with an
 * empty name, then starts a refresh. search posts the name filter and, when the reply arrives,
 * swaps the fetched list into both the field and the adapter. Because both hold the same list, tap
 * positions match the rows on screen.
 */
package com.android.suitaqu.hancheng.mine.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.android.suitaqu.hancheng.BaseActivity;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.circle.activitys.Ac_ActivityDetail;
import com.android.suitaqu.hancheng.circle.adapters.ActivityAdapter;
import com.android.suitaqu.hancheng.circle.models.ActivityBean;
import com.android.suitaqu.hancheng.commom.model.SuperListModel;
import com.android.suitaqu.hancheng.commom.okhttp.HttpRequestUtils;
import com.android.suitaqu.hancheng.commom.okhttp.RequestListCallBack;
import com.android.suitaqu.hancheng.commom.weiget.refreshLayout.SwipeRefreshHelper;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class Ac_Activity extends BaseActivity {
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    private HttpRequestUtils requestUtils;
    private ActivityAdapter activityAdapter;
    /**
     * Starts empty so the adapter has a list before the first reply. Each successful search
     * replaces this list rather than appending to it.
     */
    private ArrayList<ActivityBean> activityList = new ArrayList<>();
    private SwipeRefreshHelper refreshHelper;

    @Override
    public int getContentViewId() {
        return R.layout.ac_activityall;
    }

    @Override
    public void initView() {
        setTitleStr("韩城活动");
        requestUtils = new HttpRequestUtils(this);
        activityAdapter = new ActivityAdapter(this, activityList);
        list.setAdapter(activityAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Ac_Activity.this, Ac_ActivityDetail.class);
                // The position indexes activityList, which is the same list last handed to the
                // adapter, so the id extra belongs to the tapped row.
                intent.putExtra("id", activityList.get(position).getId());
                startActivity(intent);
            }
        });
        refreshHelper = new SwipeRefreshHelper(refresh);
        refreshHelper.setOnSwipeRefreshListener(new SwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onRefresh() {
                // Every pull sends an empty name as the filter.
                search("");
            }
        });
        refreshHelper.autoRefresh();
    }

    /**
     * Left empty because loading starts from the refresh helper set up in initView.
     */
    @Override
    public void initData() {

    }

    @Override
    public int setTitle() {
        return R.string.app_name;
    }

    public void search(String name) {
        Type type = new TypeToken<SuperListModel<ActivityBean>>() {
        }.getType();
        HashMap<String, String> parmars = new HashMap<>();
        parmars.put("activityName", name);
        requestUtils.doPostList("https://service.example/a/ios/getActivityList", type, parmars, new RequestListCallBack() {
            @Override
            public void onFailure(String message) {
                // Completing the refresh on both outcomes stops the spinner even when the request
                // fails.
                refreshHelper.refreshComplete();
            }

            @Override
            public void onSuccess(SuperListModel response) {
                refreshHelper.refreshComplete();
                // The reply's list becomes the field first and is then given to the adapter,
                // keeping the tap handler and the rows on the same data.
                activityList = response.getData();
                activityAdapter.setList(activityList);
            }
        }, false);
    }
}

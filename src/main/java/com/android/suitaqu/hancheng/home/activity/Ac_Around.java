/*
 * Lists the events for the current area in a pull-to-refresh list, 20 per page, and opens
 * Ac_AroundDetail for a tapped row. getEventList is the single loader. An "up" load fetches the
 * first page and replaces the list, and a "down" load asks for the page after the last response
 * and appends it. superListModel keeps that last response, so it drives the next page number.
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
import com.android.suitaqu.hancheng.home.adapter.AroundAdapter;
import com.android.suitaqu.hancheng.home.beans.AroundBean;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class Ac_Around extends BaseActivity {
	@BindView(R.id.srl_refresh)
	SwipeRefreshLayout srl_refresh;
	@BindView(R.id.lv_around)
	ListView           lv_around;
	@BindView(R.id.iv_null)
	ImageView iv_null;

	private HttpRequestUtils requestUtils;
	private ArrayList<AroundBean> aroundBeen;
	private AroundAdapter aroundAdapter;
	private SwipeRefreshHelper swipeRefreshHelper;
	private SuperListModel     superListModel;

	public int getContentViewId() {
		return R.layout.ac_around;
	}

	public void initView() {
		requestUtils = new HttpRequestUtils(this);
		// The adapter starts with the field's current list, and each response later hands it the
		// new list through setList.
		aroundAdapter = new AroundAdapter(this, aroundBeen);
		lv_around.setAdapter(aroundAdapter);
		swipeRefreshHelper = new SwipeRefreshHelper(srl_refresh);
		swipeRefreshHelper.setOnSwipeRefreshListener(new SwipeRefreshHelper.OnSwipeRefreshListener() {
			@Override
			public void onRefresh() {
				// Dropping the last response restarts paging from the first page.
				superListModel = null;
				getEventList("up");
			}
		});
		swipeRefreshHelper.autoRefresh();
		lv_around.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(Ac_Around.this, Ac_AroundDetail.class);
				// The row's bean goes to the detail screen as the "data" extra, which
				// Ac_AroundDetail reads back with getSerializableExtra.
				intent.putExtra("data", (Serializable) aroundBeen.get(position));
				startActivity(intent);
			}
		});
	}

	public void initData() {

	}

	public int setTitle() {
		return R.string.wonderful_activities;
	}

	public void getEventList(final String loadType) {
		Type type = new TypeToken<SuperListModel<AroundBean>>() {
		}.getType();
		HashMap<String, String> parmars = new HashMap();
		parmars.put("tbareaid", getArea().getAreaId());
		parmars.put("pageSize", "20");
		if (loadType.equals("down")) {
			// Left-to-right evaluation adds before it concatenates, so a last page number of 2
			// sends "3"; an "up" load sends no pageNo at all.
			parmars.put("pageNo", superListModel.getPageNo() + 1 + "");
		}
		requestUtils.doGetList("https://app.example/a/ios/eventList", type, parmars, new RequestListCallBack() {
			@Override
			public void onSuccess(SuperListModel response) {
				superListModel = response;
				if (loadType.equals("down")) {
					// A "down" load appends, and any other load type replaces the list and stops
					// the refresh indicator.
					aroundBeen.addAll(superListModel.getData());
				} else {
					aroundBeen = superListModel.getData();
					swipeRefreshHelper.refreshComplete();
				}
				// Once the server marks this page as the last, the helper is told no more pages
				// exist.
				if (superListModel.isLastPage()) {
					swipeRefreshHelper.setNoMoreData();
				}
				// The empty-state image shows whenever the list is null or has no rows.
				if (aroundBeen == null || aroundBeen.size() == 0) {
					iv_null.setVisibility(View.VISIBLE);
				} else {
					iv_null.setVisibility(View.GONE);
				}
				aroundAdapter.setList(aroundBeen);
			}

			@Override
			public void onFailure(String error) {
				// On failure the rows already shown stay, and the empty image reflects only
				// whether any exist.
				if (aroundBeen == null || aroundBeen.size() == 0) {
					iv_null.setVisibility(View.VISIBLE);
				} else {
					iv_null.setVisibility(View.GONE);
				}
				swipeRefreshHelper.setFail();
			}
		}, false);
	}
}

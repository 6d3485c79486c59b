/*
 * Loads the culture entries for the current area into a pull-to-refresh list. Each refresh calls
 * getCultureList, which fetches the whole list in one request with no paging. The response's data
 * then replaces what the adapter was showing.
 */
package com.android.suitaqu.hancheng.home.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.android.suitaqu.hancheng.BaseActivity;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.model.SuperListModel;
import com.android.suitaqu.hancheng.commom.okhttp.HttpRequestUtils;
import com.android.suitaqu.hancheng.commom.okhttp.RequestListCallBack;
import com.android.suitaqu.hancheng.commom.weiget.refreshLayout.SwipeRefreshHelper;
import com.android.suitaqu.hancheng.home.adapter.CultureListAdapter;
import com.android.suitaqu.hancheng.home.beans.CultureBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class Ac_Culture extends BaseActivity {
	@BindView(R.id.srl_refresh)
	SwipeRefreshLayout srl_refresh;
	@BindView(R.id.lv_list)
	ListView           lv_list;

	private HttpRequestUtils requestUtils;
	private ArrayList<CultureBean>  cultureBeen;
	private CultureListAdapter      cultureListAdapter;
	private SwipeRefreshHelper      swipeRefreshHelper;

	public int getContentViewId() {
		return R.layout.ac_culture;
	}

	public void initView() {
		requestUtils = new HttpRequestUtils(this);
		// The adapter starts with the field's current list, and later lists arrive through
		// setList.
		cultureListAdapter = new CultureListAdapter(this, cultureBeen);
		lv_list.setAdapter(cultureListAdapter);
		swipeRefreshHelper = new SwipeRefreshHelper(srl_refresh);
		// Each pull reloads the full list, and autoRefresh is called right after this listener is
		// in place.
		swipeRefreshHelper.setOnSwipeRefreshListener(new SwipeRefreshHelper.OnSwipeRefreshListener() {
			@Override
			public void onRefresh() {
				getCultureList();
			}
		});
		swipeRefreshHelper.autoRefresh();
	}

	public void initData() {

	}

	public int setTitle() {
		return R.string.culture;
	}

	public void getCultureList() {
		Type type = new TypeToken<SuperListModel<CultureBean>>() {
		}.getType();
		HashMap<String, String> parmars = new HashMap();
		// The area id is sent under the key "areaId", whereas the event list sends it as
		// "tbareaid".
		parmars.put("areaId", getArea().getAreaId());
		requestUtils.doGetList("https://app.example/a/ios/getCultureListByAreaId", type, parmars, new RequestListCallBack() {
			@Override
			public void onSuccess(SuperListModel response) {
				// The refresh indicator is stopped before the new list is swapped in.
				swipeRefreshHelper.refreshComplete();
				cultureBeen = response.getData();
				cultureListAdapter.setList(cultureBeen);
			}

			@Override
			public void onFailure(String error) {
				// A failed load keeps the current rows and marks the refresh as failed.
				swipeRefreshHelper.setFail();
			}
		}, false);
	}
}

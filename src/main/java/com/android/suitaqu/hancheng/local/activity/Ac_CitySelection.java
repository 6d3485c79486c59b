/*
 * Shows a fast-scrollable list of cities fetched from the server and lets the user pick one.
 * initView wires the row click listener and then starts the fetch. The success callback turns the
 * returned CityBean list into contact items through CityData and attaches a CityAdapter. Tapping a
 * row builds an AreaIdBean from that row's display text, area id and the current time, hands it to
 * setArea and closes the screen.
 */
package com.android.suitaqu.hancheng.local.activity;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.android.suitaqu.hancheng.BaseActivity;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.model.SuperListModel;
import com.android.suitaqu.hancheng.commom.okhttp.HttpRequestUtils;
import com.android.suitaqu.hancheng.commom.okhttp.RequestListCallBack;
import com.android.suitaqu.hancheng.commom.weiget.CityView.ContactItemInterface;
import com.android.suitaqu.hancheng.commom.weiget.CityView.ContactListViewImpl;
import com.android.suitaqu.hancheng.local.adapter.CityAdapter;
import com.android.suitaqu.hancheng.local.beans.AreaIdBean;
import com.android.suitaqu.hancheng.local.beans.CityBean;
import com.android.suitaqu.hancheng.local.beans.CityData;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Ac_CitySelection extends BaseActivity {

    private Context context_ = this;

    private HttpRequestUtils httpRequestUtils;

    @BindView(R.id.listview)
    ContactListViewImpl listview;

    private ArrayList<CityBean> cityBeanArrayList;

    /**
     * Rows given to the adapter; the click handler indexes it by row position, so it must be the
     * same list the adapter shows.
     */
    private List<ContactItemInterface> contactList;

    private CityAdapter adapter;

    @Override
    public int getContentViewId() {
        return R.layout.ac_cityselection;
    }

    @Override
    public void initView() {
        httpRequestUtils = new HttpRequestUtils(this);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                AreaIdBean areaIdBean = new AreaIdBean();
                // The row position indexes contactList directly, so list order and adapter order
                // must stay identical.
                areaIdBean.setCityName(contactList.get(position).getDisplayInfo());
                areaIdBean.setAreaId(contactList.get(position).getAreaId());
                // The update time is epoch milliseconds taken at the moment of selection.
                areaIdBean.setUpdateTime(new Date().getTime());
                setArea(areaIdBean);
                finish();
            }
        });
        getcitys();

    }


    @Override
    public void initData() {

    }


    @Override
    public int setTitle() {
        return R.string.cityselection;
    }

    private void getcitys() {

        // The anonymous TypeToken subclass keeps the generic SuperListModel<CityBean> type, so
        // Gson builds CityBean elements in the data list.
        Type type = new TypeToken<SuperListModel<CityBean>>() {
        }.getType();
        // No query parameters are sent for this request.
        httpRequestUtils.doGetList("https://app.example/a/ios/getAreaList", type, null, new RequestListCallBack() {
            @Override
            public void onSuccess(SuperListModel response) {
                cityBeanArrayList = response.getData();
                contactList = CityData.getSampleContactList(cityBeanArrayList);
                adapter = new CityAdapter(Ac_CitySelection.this, R.layout.city_item, contactList);
                // Fast scroll and the adapter are set only once data arrives, so until then the
                // list has no adapter and clicks cannot reach contactList.
                listview.setFastScrollEnabled(true);
                listview.setAdapter(adapter);
            }

            @Override
            public void onFailure(String error) {

            }
        }, true);
    }
}

/*
 * Shows the cities of one province passed in by the previous screen and saves the tapped city. The
 * province arrives as a Serializable extra, its city list feeds the adapter, and a tap calls
 * change() with the province name and that city. On a successful post the cached user record is
 * updated, a result with code 101 is returned and the screen closes.
 */
package com.android.suitaqu.hancheng.mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.android.suitaqu.hancheng.BaseActivity;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.model.ProvinceModel;
import com.android.suitaqu.hancheng.commom.model.SuperModel;
import com.android.suitaqu.hancheng.commom.okhttp.HttpRequestUtils;
import com.android.suitaqu.hancheng.commom.okhttp.RequestCallBack;
import com.android.suitaqu.hancheng.mine.adapter.CityAdapter;
import com.android.suitaqu.hancheng.user.beans.UserInfo;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class Ac_City extends BaseActivity {
    @BindView(R.id.lv_province)
    ListView lv_province;
    private CityAdapter cityAdapter;
    private HttpRequestUtils httpRequestUtils;
    /**
     * Kept as a field only to read the incoming extra in initView.
     */
    private Intent intent;
    private ProvinceModel provinceModel;
    private ArrayList<String> city;

    @Override
    public int getContentViewId() {
        return R.layout.ac_region;
    }

    @Override
    public void initView() {
        intent = getIntent();
        httpRequestUtils = new HttpRequestUtils(this);
        // The province object is read from the extra keyed "data"; it is null if the caller sent
        // none.
        provinceModel = (ProvinceModel) intent.getSerializableExtra("data");
        // The adapter is built before city is filled and gets its rows only through setDatas,
        // which runs only when the province has at least one city.
        cityAdapter = new CityAdapter(this, city);
        lv_province.setAdapter(cityAdapter);
        if (provinceModel != null && provinceModel.getCitys() != null && provinceModel.getCitys().size() > 0) {
            city = provinceModel.getCitys();
            cityAdapter.setDatas(city);
        }

        lv_province.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same list handed to the adapter, so the third row, position
                // 2, sends city.get(2).
                change(provinceModel.getName(), city.get(position));
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public int setTitle() {
        return R.string.changeregion;
    }

    /**
     * Parameters are final so the callback can write them into the cached user record once the
     * server replies.
     */
    public void change(final String province, final String city) {
        Type type = new TypeToken<SuperModel>() {
        }.getType();
        HashMap<String, String> parmars = new HashMap<>();
        // The user id comes from the cached record, so a signed-in user is assumed here.
        parmars.put("userId", getUserInfo().getId());
        parmars.put("province", province);
        parmars.put("city", city);
        httpRequestUtils.doPost("https://app.example/a/ios/updateProvinceAndCity", type, parmars, new RequestCallBack() {
            @Override
            public void onSuccess(SuperModel response) {
                UserInfo userInfo = getUserInfo();
                userInfo.setProvince(province);
                userInfo.setCity(city);
                setUserInfo(userInfo);
                Intent intent = new Intent();
                intent.putExtra("isClose", "yes");
                // Result code 101 with the extra isClose set to "yes" tells the caller a city was
                // saved.
                setResult(101, intent);
                finish();
            }

            @Override
            public void onFailure(String failure) {

            }
        }, true);
    }

}

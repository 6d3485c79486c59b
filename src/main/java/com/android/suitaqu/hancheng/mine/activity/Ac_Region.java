/*
 * Lets the user change their region by picking from a province list read from an XML asset, headed
 * by a row that shows the device's current location. initView inflates the header, wires the
 * adapter and click handling, parses the asset and starts location, whose callback fills
 * locProvince, locCity and isLocSuccess. A tap on the header uses the located names, a province
 * with cities opens Ac_City for a result, and a province without cities is sent as is. change
 * posts the choice, and on success saves it into the stored user info and closes the screen;
 * onActivityResult also closes it when the city screen asks to.
 */
package com.android.suitaqu.hancheng.mine.activity;

import android.content.Intent;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.weather.LocalWeatherLive;
import com.android.suitaqu.hancheng.BaseActivity;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.listener.CustomLocationCallback;
import com.android.suitaqu.hancheng.commom.model.ProvinceModel;
import com.android.suitaqu.hancheng.commom.model.SuperModel;
import com.android.suitaqu.hancheng.commom.okhttp.HttpRequestUtils;
import com.android.suitaqu.hancheng.commom.okhttp.RequestCallBack;
import com.android.suitaqu.hancheng.commom.utils.XmlParserHelper;
import com.android.suitaqu.hancheng.commom.weiget.CustomToast;
import com.android.suitaqu.hancheng.commom.weiget.LocaltionUtils;
import com.android.suitaqu.hancheng.mine.adapter.ProvinceAdapter;
import com.android.suitaqu.hancheng.user.beans.UserInfo;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * 更改区域页面
 */
public class Ac_Region extends BaseActivity {

    /**
     * The header row takes ListView position 0, so list positions run one ahead of indexes into
     * provinceModels.
     */
    @BindView(R.id.lv_province) ListView lv_province;
    /**
     * Stays null until initProvinceData gets a non-null list from the parser; it is indexed as
     * ListView position minus one.
     */
    private ArrayList<ProvinceModel> provinceModels;
    private ProvinceAdapter provinceAdapter;

    private LocaltionUtils localtionUtils;
    /**
     * Lives inside headView; shows "province city" after a fix, or a failure message.
     */
    private TextView tv_address;
    /**
     * Written by the location callback and cleared to null on failure; the header click uses these
     * only when both this and locProvince are non-empty.
     */
    private String locCity;
    private String locProvince;
    View headView; //头部
    /** 判断是否定位成功 */
    private int isLocSuccess = -1;//-1代表正在定位 0:定位失败 1:定位成功
    /**
     * Created at the top of initView, before any call to change can happen.
     */
    private HttpRequestUtils httpRequestUtils;


    @Override public int getContentViewId() {
        return R.layout.ac_region;
    }

    @Override public void initView() {

        httpRequestUtils = new HttpRequestUtils(this);
         headView = LayoutInflater.from(this).inflate(R.layout.item_cityhead,null);
        tv_address = (TextView)headView.findViewById(R.id.tv_address);

        // provinceModels is still null here; initProvinceData later hands the adapter the parsed
        // list through setDatas.
        provinceAdapter=new ProvinceAdapter(this,provinceModels);

        // add headview of listview
        lv_province.addHeaderView(headView);
        // The header is added before setAdapter, which older platform versions require for
        // ListView headers.
        lv_province.setAdapter(provinceAdapter);

        // set  Item listener
        lv_province.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

             // Position 0 is the header. After a fix giving province "A" and city "B", a tap calls
             // change("A", "B"). While locating (-1) or after a failure (0) a toast is shown
             // instead; state 1 with an empty name shows nothing.
             if (position==0){
                if (!TextUtils.isEmpty(locCity)&&!TextUtils.isEmpty(locProvince)){
                    change(locProvince,locCity);
                }else {
                    switch (isLocSuccess) {
                        case -1:
                            CustomToast.makeText(Ac_Region.this, "正在定位请稍后...").show();
                            break;
                        case 0:
                            CustomToast.makeText(Ac_Region.this, "定位失败请收订选择城市!").show();
                            break;
                    }
                }
             }else if (provinceModels.get(position-1).getCitys()!=null&&provinceModels.get(position-1).getCitys().size()!=0){
                   Intent intent = new Intent(Ac_Region.this, Ac_City.class);
                   intent.putExtra("data", (Serializable) provinceModels.get(position-1));
                   // Request code 0; onActivityResult checks only the result code.
                   startActivityForResult(intent, 0);
               }else {
                 // A province without a city list sends its own name as both province and city.
                 change(provinceModels.get(position-1).getName(),provinceModels.get(position-1).getName());
             }
            }
        });


        //加载省级数据
        initProvinceData();
        //获取当前位置
        localtionUtils = new LocaltionUtils(this , new CustomLocationCallback() {

            // Runs on a successful fix: marks state 1 and fills the header text.
            @Override public void Callback(AMapLocation loc) {
                isLocSuccess=1;
                locCity = loc.getCity();
                locProvince = loc.getProvince();
                tv_address.setText(locProvince + " " + locCity);

            }

            @Override public void Callback(LocalWeatherLive weatherlive) {

            }

            // Resets to state 0 and clears both names, so a later header tap shows the failure
            // toast rather than sending stale values.
            @Override public void onFailure(String error) {
                tv_address.setText("定位失败！");
                isLocSuccess=0;
                locCity= null;
                locProvince=null;
            }
        });

        localtionUtils.initLocaltion();
        localtionUtils.startLocation();


    }

    @Override public void initData() {

    }

    @Override public int setTitle() {
        return R.string.changeregion;
    }

    /**
     * 初始化数据  加载xml中的地区数据
     */
    public void initProvinceData() {


        // Parses the asset with a SAX parser, using XmlParserHelper as the event handler. Any
        // exception is printed and leaves provinceModels and the adapter unchanged.
        AssetManager assetManager = getAssets();
        try {
            InputStream inputStream = assetManager.open("province_data.xml");
            //创建一个解析xml的工厂对象
            SAXParserFactory spf = SAXParserFactory.newInstance();
            //解析xml
            SAXParser parser = spf.newSAXParser();
            XmlParserHelper handler = new XmlParserHelper();
            //把要解析的xml文档转化为输入流，以及注册事件处理函数
            parser.parse(inputStream, handler);
            inputStream.close();
            ArrayList<ProvinceModel> provinceModelList = handler.getDataList();
            if (provinceModelList != null) {
                provinceModels = provinceModelList;
                provinceAdapter.setDatas(provinceModels);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Posts userId, province and city, and parses the reply as SuperModel. getUserInfo must return
     * a user here, since its id is read directly. On failure nothing happens and the screen stays
     * open.
     */
    public void change(final String province, final String city) {
        // The anonymous TypeToken subclass captures SuperModel as a runtime Type for the request's
        // JSON parsing.
        Type type = new TypeToken<SuperModel>() {
        }.getType();
        HashMap<String, String> parmars = new HashMap<>();
        parmars.put("userId",getUserInfo().getId());
        parmars.put("province",province);
        parmars.put("city",city);
        httpRequestUtils.doPost("https://app.example/a/ios/updateProvinceAndCity", type, parmars,
                new RequestCallBack() {
                    @Override
                    public void onSuccess(SuperModel response) {
                        // Updates the stored user info before finish(), so screens that read it
                        // later see the new province and city.
                        UserInfo userInfo = getUserInfo();
                        userInfo.setProvince(province);
                        userInfo.setCity(city);
                        setUserInfo(userInfo);

                        finish();
                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                }
                , true);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on the result code, not the request code. With code 101 and "isClose" equal to
        // "yes", this screen closes too, so one choice made in Ac_City ends both steps; other
        // codes are ignored.
        switch (resultCode) {
            case 101:
                String str = data.getStringExtra("isClose");
                if (!TextUtils.isEmpty(str) && str.equals("yes")) {
                    finish();
                }
                break;
        }
    }
}

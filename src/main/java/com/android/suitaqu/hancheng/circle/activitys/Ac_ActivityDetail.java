/*
 * Shows one activity's details, fetched by the "id" extra, and offers dialing, map navigation and
 * a way into the voting list. initView reads the extras and starts getDetail; initData starts
 * location updates whose callback stores the device position in lat1 and lon1. getDetail's success
 * handler fills the views and installs the phone, address and vote click handlers, which close
 * over the loaded bean, so those taps do nothing until the response arrives. Navigation tries the
 * packages in paks in order and uses lat1/lon1 as the route origin only in openBaiduMap; until a
 * location fix arrives they keep their default of 0.0.
 */
package com.android.suitaqu.hancheng.circle.activitys;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.weather.LocalWeatherLive;
import com.android.suitaqu.hancheng.BaseActivity;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.circle.models.ActivityDetailBean;
import com.android.suitaqu.hancheng.commom.listener.CustomLocationCallback;
import com.android.suitaqu.hancheng.commom.model.SuperModel;
import com.android.suitaqu.hancheng.commom.okhttp.HttpRequestUtils;
import com.android.suitaqu.hancheng.commom.okhttp.RequestCallBack;
import com.android.suitaqu.hancheng.commom.utils.MyStringUtils;
import com.android.suitaqu.hancheng.commom.weiget.CustomToast;
import com.android.suitaqu.hancheng.commom.weiget.LocaltionUtils;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * @Description 活动详情
 */
public class Ac_ActivityDetail extends BaseActivity {
    @BindView(R.id.iv_photo)
    ImageView iv_photo;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.address)
    View address;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.phone)
    View phone;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.wv_content)
    WebView wv_content;
    @BindView(R.id.tv_vote)
    TextView tv_vote;
    private HttpRequestUtils requestUtils;
    /**
     * Activity id taken from the "id" extra and sent as the only detail request parameter.
     */
    private String id;
    /**
     * Optional; when present it is forwarded to the voting list and this screen closes after
     * opening it.
     */
    private String userid;
    private LocaltionUtils localtionUtils;
    /**
     * Last position reported by the location callback; read only as the route origin in
     * openBaiduMap.
     */
    private double lat1;
    private double lon1;
    //本地检测检测以下地图是否存在
    public static String[] paks = {"com.baidu.BaiduMap", "com.autonavi.minimap"};

    @Override
    public int getContentViewId() {
        return R.layout.ac_participatedetail;
    }

    @Override
    public void initView() {
        requestUtils = new HttpRequestUtils(this);
        id = getIntent().getStringExtra("id");
        userid = getIntent().getStringExtra("userid");
        // Hides the scrollbar only; the page still scrolls.
        wv_content.setVerticalScrollBarEnabled(false);
        getDetail();
        if (!TextUtils.isEmpty("")) {
            wv_content.loadDataWithBaseURL(null,
                                           "".replace("<img",
                                                      "<img  style=\"width: 100%\""),
                                           "text/html", "utf-8", null);
        }
    }

    @Override
    public void initData() {
        //初始化自己的位置
        localtionUtils = new LocaltionUtils(Ac_ActivityDetail.this, new CustomLocationCallback() {
            @Override
            public void Callback(AMapLocation loc) {
                // Each fix overwrites the stored position, so navigation always starts from the
                // most recent one.
                lat1 = loc.getLatitude();
                lon1 = loc.getLongitude();
            }

            // Weather updates from the same callback are ignored here.
            @Override
            public void Callback(final LocalWeatherLive weatherlive) {

            }

            @Override
            public void onFailure(String error) {

            }
        });
        localtionUtils.initLocaltion();
        localtionUtils.startLocation();
    }

    @Override
    public int setTitle() {
        return R.string.app_name;
    }

    /**
     * @param phone
     * @Description 打开拨号界面
     */
    private void call(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // NEW_TASK lets the dialer start in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 通过读取数据判断程序是否安装
     */
    private boolean isInstallByread(String packageName) {
        // Installation is judged by whether the package manager knows the package.
        try {
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // NameNotFoundException is the only outcome treated as not installed; getPackageInfo
            // with flags 0 asks for no extra details.
            return false;
        }
    }

    /**
     * @Description 打开高德地图导航
     */
    private void openGaoDeMap(double lon, double lat, String title, String describle) {
        try {
            // Intent.getIntent parses the URI string into an intent; describle becomes the point
            // name, and lat and lon are passed unconverted.
            Intent intent = Intent.getIntent(
                    "androidamap://viewMap?sourceApplication=陕西韩城旅游" +
                    "&poiname=" + describle + "&lat=" + lat + "&lon=" + lon + "&dev=0");
            startActivity(intent);
        } catch (Exception e) {
            // Any failure, such as no app handling the URI, is only printed; the user gets no
            // message.
            e.printStackTrace();
        }
    }

    /**
     * @Description 打开百度地图导航
     */
    private void openBaiduMap(double lon, double lat, String title, String describle) {
        try {
            // The origin is the stored location fix; the destination goes through gaoDeToBaidu,
            // using index 1 as latitude and index 0 as longitude. The "#Intent;...;end" suffix is
            // parsed into the scheme and target package, so only that package receives the intent.
            Intent intent = Intent.getIntent(
                    "intent://map/direction?" +
                    "origin=latlng:" + lat1 + "," + lon1 + "|name:我的位置" +
                    "&destination=latlng:" + gaoDeToBaidu(lon, lat)[1] + "," + gaoDeToBaidu(lon, lat)[0] + "|name:" + describle +
                    "&mode=driving&referer=Autohome|GasStation#Intent;scheme=bdapp;package=" + "com.baidu.BaiduMap;end");


            startActivity(intent); //启动调用
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @Description 高德地图转百度地图坐标定位
     */
    private double[] gaoDeToBaidu(double gd_lon, double gd_lat) {
        // Despite the name, index 0 holds the converted longitude and index 1 the latitude.
        double[] bd_lat_lon = new double[2];
        // This is pi scaled by 3000/180; it serves only as the frequency of the small sine and
        // cosine corrections below.
        double PI = 3.14159265358979324 * 3000.0 / 180.0;
        double x = gd_lon, y = gd_lat;
        // The point is treated as plane coordinates (x = longitude, y = latitude): z is its
        // distance from the origin and theta its angle, each nudged by a tiny periodic term.
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * PI);
        // Converts back to x/y and adds fixed shifts. Example: input (0, 0) gives z = 0 and theta
        // = 0.000003, so the result is [0.0065, 0.006].
        bd_lat_lon[0] = z * Math.cos(theta) + 0.0065;
        bd_lat_lon[1] = z * Math.sin(theta) + 0.006;
        return bd_lat_lon;
    }

    /**
     * @Description 获取活动详情
     */
    public void getDetail() {
        // The request carries only the id from the intent; if the extra was missing, the value is
        // null.
        HashMap<String, String> parmars = new HashMap<>();
        parmars.put("id", id);
        Type type = new TypeToken<SuperModel<ActivityDetailBean>>() {}.getType();
        requestUtils.doGet("https://app.example/a/ios/getActivityDetail",
                           type, parmars, new RequestCallBack() {
                    @Override
                    public void onSuccess(SuperModel response) {
                        // Declared final so that the click listeners created below can use the
                        // loaded bean.
                        final ActivityDetailBean activityDetailBean =
                                (ActivityDetailBean) response.getData();
                        setTitleStr(activityDetailBean.getTitle());

                        tv_name.setText(activityDetailBean.getName());

                        // With no address the whole row is hidden, which also removes the
                        // navigation tap target.
                        if (!TextUtils.isEmpty(activityDetailBean.getAddress())) {
                            address.setVisibility(View.VISIBLE);
                            tv_address.setText(activityDetailBean.getAddress());
                        } else {
                            address.setVisibility(View.GONE);
                        }

                        tv_phone.setText(activityDetailBean.getPhone());
                        ImageLoader.getInstance().displayImage(
                                MyStringUtils.isHttpUrl(activityDetailBean.getPhoto()), iv_photo);
                        phone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The phone number is checked when tapped; an empty one shows a
                                // toast instead of opening the dialer.
                                if (!TextUtils.isEmpty(activityDetailBean.getPhone())) {
                                    call(activityDetailBean.getPhone());
                                } else {
                                    CustomToast.makeText(Ac_ActivityDetail.this, "商家暂未预留电话")
                                               .show();
                                }
                            }
                        });
                        // The vote button shows only for status "0", but its click listener below
                        // is installed for every status.
                        if (activityDetailBean.getStatus().equals("0")) {
                            tv_vote.setVisibility(View.VISIBLE);
                        } else {
                            tv_vote.setVisibility(View.GONE);
                        }
                        //参与投票
                        tv_vote.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(Ac_ActivityDetail.this,
                                                           Ac_ParticipateList.class);
                                // The voting list receives the activity's id, name and photo so it
                                // can show them without another detail request.
                                intent.putExtra("activityid", activityDetailBean.getId());
                                intent.putExtra("activityname", activityDetailBean.getName());
                                intent.putExtra("activityimg", activityDetailBean.getPhoto());
                                // userid is forwarded only when present; in that case this screen
                                // also finishes, so Back from the voting list skips it.
                                if (!TextUtils.isEmpty(userid)) {
                                    intent.putExtra("userid", userid);
                                }
                                startActivity(intent);
                                if (!TextUtils.isEmpty(userid)) {
                                    finish();
                                }
                            }
                        });
                        // Only the text before the first space of each date is kept.
                        tv_date.setText(activityDetailBean.getStartDate().split(" ")[0] + "~"
                                        + activityDetailBean.getEndDate().split(" ")[0]);
                        //地图导航
                        address.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The order of paks sets the priority: the first installed package
                                // wins and the return stops the loop, so the toast appears only
                                // when none is installed.
                                for (int i = 0; i < paks.length; i++) {
                                    if (isInstallByread(paks[i])) {
                                        if (i == 0) {
                                            // Both coordinate strings are parsed with
                                            // Double.parseDouble; an empty or non-numeric value
                                            // throws NumberFormatException inside this click.
                                            openBaiduMap(
                                                    Double.parseDouble(activityDetailBean.getLongitude()),
                                                    Double.parseDouble(activityDetailBean.getLatitude()),
                                                    "我的位置",
                                                    activityDetailBean.getName());
                                        } else if (i == 1) {
                                            openGaoDeMap(
                                                    Double.parseDouble(activityDetailBean.getLongitude()),
                                                    Double.parseDouble(activityDetailBean.getLatitude()),
                                                    "我的位置",
                                                    activityDetailBean.getName());

                                        }
                                        return;
                                    }
                                }
                                //给用户提示 未安装导航应用
                                CustomToast.makeText(Ac_ActivityDetail.this,
                                                     "未找到导航应用，建议安装高德地图后使用导航！")
                                           .show();
                            }
                        });
                        //webvies设置文本
                        if (!TextUtils.isEmpty(activityDetailBean.getContent())) {
                            // Every "<img" tag gets an inline 100% width so images scale to the
                            // WebView width; the base URL is null.
                            wv_content.loadDataWithBaseURL(null, activityDetailBean.getContent()
                                                                                   .replace("<img",
                                                                                            "<img  style=\"width: 100%\""), "text/html", "utf-8", null);
                        }
                    }

                    // Failures leave the views in their layout defaults with no message.
                    @Override
                    public void onFailure(String error) {

                    }
                }, true);
    }
}

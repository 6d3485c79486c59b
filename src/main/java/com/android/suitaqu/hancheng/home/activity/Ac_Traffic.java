/*
 * Shows a guide entry passed in the launching Intent: its HTML content in a WebView, plus either a
 * contact card with call and navigation actions or a grid of recommended items, depending on the
 * entry's guide type. initView reads the GuideType extra and picks the layout branch. initData
 * starts location updates whose callback fills lat1 and lon1. getInfoList fetches a merchant list
 * by the entry's id, and the result either feeds the grid adapter or enables the reservation
 * button. The recommendeBeen field is shared by the grid adapter, the item click handler and the
 * reservation handler, so each response replaces it before any of them read it at click time.
 */
package com.android.suitaqu.hancheng.home.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.weather.LocalWeatherLive;
import com.android.suitaqu.hancheng.BaseActivity;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.listener.CustomLocationCallback;
import com.android.suitaqu.hancheng.commom.model.SuperListModel;
import com.android.suitaqu.hancheng.commom.okhttp.HttpRequestUtils;
import com.android.suitaqu.hancheng.commom.okhttp.RequestListCallBack;
import com.android.suitaqu.hancheng.commom.utils.MyStringUtils;
import com.android.suitaqu.hancheng.commom.weiget.CustomToast;
import com.android.suitaqu.hancheng.commom.weiget.LocaltionUtils;
import com.android.suitaqu.hancheng.home.adapter.RecommendedAdapter;
import com.android.suitaqu.hancheng.home.beans.GuideType;
import com.android.suitaqu.hancheng.home.beans.RecommendeBean;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class Ac_Traffic extends BaseActivity {
    /**
     * Package names checked in order by the address click handler; the index decides which
     * launcher runs, 0 for openBaiduMap and 1 for openGaoDeMap, so reordering this array changes
     * which app is preferred.
     */
    public static String[] paks = {"com.baidu.BaiduMap", "com.autonavi.minimap"};

    @BindView(R.id.wv_content)
    WebView wv_content;
    @BindView(R.id.hotel)
    View hotel;
    @BindView(R.id.iv_photo)
    ImageView iv_photo;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.address)
    View address;
    @BindView(R.id.phone)
    View phone;
    @BindView(R.id.recommended)
    GridView recommended;
    @BindView(R.id.ll_recommended)
    View ll_recommended;
    @BindView(R.id.xiecheng)
    View xiecheng;//携程预约
    @BindView(R.id.reservation)
    View reservation;

    private Intent intent;
    private GuideType guideType;
    private HttpRequestUtils requestUtils;
    private RecommendedAdapter recommendedAdapter;
    private ArrayList<RecommendeBean> recommendeBeen = new ArrayList<>();
    private LocaltionUtils localtionUtils;
    /**
     * Current position from the location callback, used as the route origin in openBaiduMap; both
     * stay at their default 0.0 until the first fix arrives.
     */
    private double lat1, lon1;

    @Override
    public int getContentViewId() {
        return R.layout.ac_traffic;
    }

    @Override
    public void initView() {
        requestUtils = new HttpRequestUtils(this);
        intent = getIntent();
        recommended.setFocusable(false);
        // The launching Intent must carry a GuideType under "data"; every later branch in this
        // method reads it.
        guideType = (GuideType) intent.getSerializableExtra("data");
        // Types "3" and "4" show the contact card, "1" and "2" show the recommended grid, and any
        // other value hides the card, the grid and the xiecheng section.
        if (guideType.getGuideType().equals("3") || guideType.getGuideType().equals("4")) {
            hotel.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(MyStringUtils.isHttpUrl(guideType.getImage()), iv_photo);
            tv_name.setText(guideType.getTitle());
            tv_address.setText(guideType.getAddress());
            tv_phone.setText(guideType.getPhoneNumber());
            phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty or null phone number makes the click do nothing.
                    if (!TextUtils.isEmpty(guideType.getPhoneNumber())){
                        call(guideType.getPhoneNumber());
                    }
                }
            });
            address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first installed package in paks wins, and the handler returns right
                    // after launching it; the coordinates are parsed from the entry's strings at
                    // click time.
                    for (int i = 0; i < paks.length; i++) {
                        if (isInstallByread(paks[i])) {
                            if (i == 0) {
                                //baidu
                                openBaiduMap(Double.parseDouble(guideType.getLatitude()), Double.parseDouble(guideType.getLongitude()), "我的位置", guideType.getTitle());
                            } else if (i == 1) {
                                //gaode
                                openGaoDeMap(Double.parseDouble(guideType.getLatitude()), Double.parseDouble(guideType.getLongitude()), "我的位置", guideType.getTitle());
                            }
                            return;
                        }
                    }
                    // Reached only when no package in paks has a launch intent.
                    CustomToast.makeText(Ac_Traffic.this, "未找到导航应用，建议安装高德地图后使用导航！").show();
                }
            });
        } else if(guideType.getGuideType().equals("1")||guideType.getGuideType().equals("2")){
            ll_recommended.setVisibility(View.VISIBLE);
            recommendedAdapter = new RecommendedAdapter(this, recommendeBeen);
            recommended.setAdapter(recommendedAdapter);
            // The fetch returns later through getInfoList's callback, which calls setList on the
            // adapter created just above.
            getInfoList();
            recommended.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Type "0" items open the in-app shop detail with the whole bean; any other
                    // type is opened as a URL by whatever app handles ACTION_VIEW.
                    if (recommendeBeen.get(position).getType().equals("0")) {
                        Intent intent = new Intent(Ac_Traffic.this, Ac_ShopDetail.class);
                        intent.putExtra("data", recommendeBeen.get(position));
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(recommendeBeen.get(position).getUrl());
                        intent.setData(content_url);
                        startActivity(intent);
                    }
                }
            });
        } else {
            hotel.setVisibility(View.GONE);
            ll_recommended.setVisibility(View.GONE);
            xiecheng.setVisibility(View.GONE);
        }

        // Type "3" fetches here because its branch above does not; its response toggles the
        // xiecheng section instead of filling the grid, and type "4" never fetches.
        if (guideType.getGuideType().equals("3")) {
            getInfoList();
        }
        setTitleStr(guideType.getTitle());
        wv_content.setVerticalScrollBarEnabled(false);
        // Every "<img" tag gets an inline full-width style so pictures scale to the WebView width;
        // with a null base URL the page loads as about:blank, so relative links have no base to
        // resolve against.
        wv_content.loadDataWithBaseURL(null, guideType.getContent().replace("<img", "<img  style=\"width: 100%\""),
                "text/html",
                "utf-8", null);
    }

    @Override
    public void initData() {
        // Location fixes update lat1 and lon1 for the route origin; weather and failure callbacks
        // are ignored.
        localtionUtils = new LocaltionUtils(this, new CustomLocationCallback() {
            @Override
            public void Callback(AMapLocation location) {
                lat1 = location.getLatitude();
                lon1 = location.getLongitude();
            }

            @Override
            public void Callback(LocalWeatherLive weatherlive) {

            }

            @Override
            public void onFailure(String msg) {

            }
        });
        // initLocaltion is called before startLocation on the same instance.
        localtionUtils.initLocaltion();
        localtionUtils.startLocation();

    }

    @Override
    public int setTitle() {
        return R.string.traffic;
    }

    private void call(String number) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
        // itself.
        final Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    //判断应用是否安装
    private boolean isInstallByread(String packageName) {
        // Asks the PackageManager whether the app has a launchable entry.
        return getPackageManager().getLaunchIntentForPackage(packageName) != null;
    }

    /**
     * 启动高德地图
     */


    private void openGaoDeMap(double latitude, double longitude, String startName, String endName) {
        try {
            // 显示地图
            Intent intent = Intent.getIntent("androidamap://viewMap?sourceApplication=" + "陕西韩城旅游" + "&poiname=" + endName + "&lat=" + latitude + "&lon=" + longitude
                    + "&dev=0");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void openBaiduMap(double latitude, double longitude, String startName, String endName) {
        try {
            // Builds an intent: URI whose origin is the device position in lat1/lon1 and whose
            // destination is the entry's point converted by gaoDeToBaidu, reading index 1 as
            // latitude and index 0 as longitude; the trailing #Intent section names the scheme and
            // target package.
            Intent intent = Intent
                    .getIntent("intent://map/direction?" +
                            "origin=latlng:" + lat1 + "," + lon1 + "|name:" + "我的位置" +
                            "&destination=latlng:" +
                            gaoDeToBaidu(longitude, latitude)[1] + ","
                            + gaoDeToBaidu(longitude, latitude)[0]
                            + "|name:" + endName
                            + //终点
                            "&mode=driving&" +          //导航路线方式
                            "referer=Autohome|GasStation#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
            startActivity(intent); //启动调用
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 高德坐标转换百度坐标
     */
    private double[] gaoDeToBaidu(double gd_lon, double gd_lat) {

        double[] bd_lat_lon = new double[2];
        // This PI is pi scaled by 3000/180, not pi itself, and serves only as the frequency of the
        // small sine and cosine corrections.
        double PI = 3.14159265358979324 * 3000.0 / 180.0;
        double x = gd_lon, y = gd_lat;
        // The point (lon, lat) is treated as a plane point and moved to polar form with radius z
        // and angle theta. Each is nudged by a small sine or cosine term, then converted back with
        // fixed offsets added. Despite the array name, index 0 holds the converted longitude and
        // index 1 the latitude. Example: (0, 0) gives z = 0 and theta = 0.000003, so the result is
        // {0.0065, 0.006}.
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * PI);
        bd_lat_lon[0] = z * Math.cos(theta) + 0.0065;
        bd_lat_lon[1] = z * Math.sin(theta) + 0.006;
        return bd_lat_lon;
    }

    public void getInfoList() {
        // The TypeToken keeps the generic element type so Gson deserializes the response items as
        // RecommendeBean.
        Type type = new TypeToken<SuperListModel<RecommendeBean>>() {
        }.getType();
        HashMap<String, String> parmars = new HashMap<>();
        // The entry's id is the only request parameter.
        parmars.put("id", guideType.getId());
        requestUtils.doGetList("https://travel-api.example/a/ios/merchant", type, parmars, new RequestListCallBack() {
            @Override
            public void onSuccess(SuperListModel response) {
                // The field is replaced, not appended to, so the grid's click handler and the
                // reservation handler read the latest response.
                recommendeBeen = response.getData();
                // For type "3" the xiecheng section appears only when the list is non-empty, and
                // reservation opens the first item's URL. Other types hand the list to the grid
                // adapter, which exists only for types "1" and "2", the only other types that call
                // this from initView.
                if (guideType.getGuideType().equals("3")) {
                    if(recommendeBeen!=null&&recommendeBeen.size()>0) {
                        xiecheng.setVisibility(View.VISIBLE);

                        reservation.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (recommendeBeen != null && recommendeBeen.size() > 0) {
                                    Intent intent = new Intent();
                                    intent.setAction("android.intent.action.VIEW");
                                    Uri content_url = Uri.parse(recommendeBeen.get(0).getUrl());
                                    intent.setData(content_url);
                                    startActivity(intent);
                                }
                            }
                        });

                    }
                } else {
                    recommendedAdapter.setList(recommendeBeen);
                }

            }

            @Override
            public void onFailure(String msg) {

            }
        }, false);
    }
}

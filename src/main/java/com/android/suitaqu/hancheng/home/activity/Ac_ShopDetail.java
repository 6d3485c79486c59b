/*
 * Shows a shop's image, name, address, phone number and HTML content from a RecommendeBean passed
 * as the "data" extra. Tapping the phone row opens the dialer. Tapping the address row asks for
 * confirmation, then launches the first installed app from `paks`, passing the shop's coordinates
 * parsed from strings. initData starts location updates that write the current position into
 * `lat1` and `lon1`. Only the Baidu route reads these fields, using them as its origin.
 */
package com.android.suitaqu.hancheng.home.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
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
import com.android.suitaqu.hancheng.commom.listener.CustomLocationCallback;
import com.android.suitaqu.hancheng.commom.utils.MyStringUtils;
import com.android.suitaqu.hancheng.commom.weiget.CustomToast;
import com.android.suitaqu.hancheng.commom.weiget.LocaltionUtils;
import com.android.suitaqu.hancheng.home.beans.RecommendeBean;
import com.nostra13.universalimageloader.core.ImageLoader;


public class Ac_ShopDetail extends BaseActivity {
    @BindView(R.id.iv_photo)
    ImageView iv_photo;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.wv_content)
    WebView wv_content;
    @BindView(R.id.phone)
    View phone;
    @BindView(R.id.address)
    View address;
    private RecommendeBean recommendeBean;
    private LocaltionUtils localtionUtils;
    /**
     * `lat1` and `lon1` stay 0.0 until the first location fix arrives, and whatever they hold is
     * sent as the route origin.
     */
    private double lat1;
    private double lon1;
    /**
     * Order matters here: the loop in the dialog maps index 0 to openBaiduMap and index 1 to
     * openGaoDeMap, so reordering this array changes which opener runs.
     */
    public static String[] paks = {"com.baidu.BaiduMap", "com.autonavi.minimap"};//各种地图应用的包名数组，用于一次性判断是否安装

    @Override
    public int getContentViewId() {
        return R.layout.ac_shopdetail;
    }

    @Override
    public void initView() {
        // The "data" extra must be present, because every later line reads fields of this bean.
        recommendeBean = (RecommendeBean) getIntent().getSerializableExtra("data");
        setTitleStr(recommendeBean.getName());
        ImageLoader.getInstance().displayImage(MyStringUtils.isHttpUrl(recommendeBean.getImg()), iv_photo);
        tv_name.setText(recommendeBean.getName());
        tv_address.setText(recommendeBean.getAddress());
        tv_phone.setText(recommendeBean.getPhone());
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty phone number shows a toast instead of opening the dialer.
                if (!TextUtils.isEmpty(recommendeBean.getPhone())) {
                    call(recommendeBean.getPhone());
                } else {
                    CustomToast.makeText(Ac_ShopDetail.this, "商家暂未预留电话").show();
                }
            }
        });
        address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(Ac_ShopDetail.this)
                        .setMessage("是否确认开始导航?")
                        .setPositiveButton("开始导航", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Packages are checked in array order and only the first installed
                                // one is used. If both are installed, Baidu wins. The toast below
                                // appears only when neither is found.
                                for (int i = 0; i < paks.length; i++) {
                                    if (isInstallByread(paks[i])) {
                                        if (i == 0) {
                                            // A non-numeric coordinate string throws
                                            // NumberFormatException from parseDouble.
                                            openBaiduMap(Double.parseDouble(recommendeBean.getLatitude()), Double.parseDouble(recommendeBean.getLongitude()), "我的位置", recommendeBean.getName());
                                        } else if (i == 1) {
                                            openGaoDeMap(Double.parseDouble(recommendeBean.getLatitude()), Double.parseDouble(recommendeBean.getLongitude()), "我的位置", recommendeBean.getName());
                                        }
                                        return;
                                    }
                                }
                                CustomToast.makeText(Ac_ShopDetail.this, "未找到导航应用，建议安装高德地图后使用导航！").show();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
            }
        });
        wv_content.setVerticalScrollBarEnabled(false);
        if (!TextUtils.isEmpty(recommendeBean.getContent())) {
            // Every "<img" gets an inline 100% width, so `<img src=a>` becomes `<img
            // style="width: 100%" src=a>` and images scale to the WebView's width.
            wv_content.loadDataWithBaseURL(null, recommendeBean.getContent().replace("<img", "<img  style=\"width: 100%\""), "text/html", "utf-8", null);
        }
    }

    @Override
    public void initData() {
        // Each location fix overwrites the stored origin. The weather and failure callbacks do
        // nothing, so a failed fix leaves the previous values in place.
        localtionUtils = new LocaltionUtils(this, new CustomLocationCallback() {
            @Override
            public void Callback(AMapLocation loc) {
                lat1 = loc.getLatitude();
                lon1 = loc.getLongitude();
            }

            @Override
            public void Callback(LocalWeatherLive weatherlive) {
            }

            @Override
            public void onFailure(String filed) {

            }
        });
        localtionUtils.initLocaltion();
        localtionUtils.startLocation();
    }

    @Override
    public int setTitle() {
        return R.string.app_name;
    }

    private void call(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 判断包是否存在
     *
     * @param packagename
     * @return 是否存在包
     */
    private boolean isInstallByread(String packagename) {
        // Installation is checked through PackageManager.
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, and that
            // exception is the "not installed" result.
            getPackageManager().getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 打开高德地图客户端
     */
    private void openGaoDeMap(double lat, double lon, String sourceApplication, String describle) {
        try {
            // The name and coordinates are joined into the URI as they are. Any failure, such as
            // no activity handling the URI, is only printed, and the user sees nothing.
            Intent intent = Intent.getIntent("androidamap://viewMap?sourceApplication=" + "陕西韩城旅游"
                    + "&poiname=" + describle + "&lat=" + lat + "&lon=" + lon + "&dev=0");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开百度地图客户端，从当前位置导航到目的地
     */
    private void openBaiduMap(double lat, double lon, String crossname, String describle) {
        try {
            // The destination is converted with gaoDeToBaidu. Index 1 is written first as the
            // latitude and index 0 second as the longitude. The package is fixed, so only that app
            // can receive the intent.
            Intent intent = Intent.getIntent("intent://map/direction?origin=latlng:"
                    + lat1 + "," + lon1 + "|name:我的位置&destination=latlng:"
                    + gaoDeToBaidu(lon, lat)[1] + "," + gaoDeToBaidu(lon, lat)[0] + "|name:" + describle +
                    "&mode=driving&referer=Autohome|GasStation#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 高德坐标转百度坐标
    private double[] gaoDeToBaidu(double gd_lon, double gd_lat) {
        // This is π·3000/180, used to scale the small sine and cosine corrections below.
        final double PI = 3.14159265358979324 * 3000.0 / 180.0;
        double bd_lat_lon[] = new double[2];
        double x = gd_lon, y = gd_lat;
        // The point is treated in polar form, with z as the radius and theta as the angle, each
        // nudged slightly. For input (0,0): z is 0, theta is 0.000003, and the result is [0.0065,
        // 0.006].
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * PI);
        // Index 0 holds the shifted longitude and index 1 the shifted latitude.
        bd_lat_lon[0] = z * Math.cos(theta) + 0.0065;
        bd_lat_lon[1] = z * Math.sin(theta) + 0.006;
        return bd_lat_lon;
    }
}

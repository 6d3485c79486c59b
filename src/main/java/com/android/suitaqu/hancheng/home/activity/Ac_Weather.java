/*
 * Shows current conditions and a three-day outlook for a city handed in through the launching
 * Intent. initView reads the "city" extra, shows it as the title and starts two asynchronous AMap
 * weather searches with this activity as listener. Each result comes back through
 * onWeatherLiveSearched or onWeatherForecastSearched, in whichever order they finish, and each
 * callback fills only its own views. between turns a weather description into a slot index shared
 * by bg_ids and icon_ids.
 */
package com.android.suitaqu.hancheng.home.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.services.weather.LocalDayWeatherForecast;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.android.suitaqu.hancheng.BaseActivity;
import com.android.suitaqu.hancheng.R;

import java.util.List;

public class Ac_Weather extends BaseActivity implements WeatherSearch.OnWeatherSearchListener{

    /**
     * Gets top padding equal to the status bar height in initView, because the layout is drawn
     * under the status bar.
     */
    @BindView(R.id.root)
    View root;
    @BindView(R.id.temperature)
    TextView temperature;
    @BindView(R.id.weather)
    TextView weather;
    @BindView(R.id.wind)
    TextView wind;
    @BindView(R.id.humidity)
    TextView humidity;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.today_white)
    TextView today_white;
    @BindView(R.id.today_black)
    TextView today_black;
    @BindView(R.id.tomorrow_white)
    TextView tomorrow_white;
    @BindView(R.id.tomorrow_black)
    TextView tomorrow_black;
    @BindView(R.id.aftertomorrow_white)
    TextView aftertomorrow_white;
    @BindView(R.id.aftertomorrow_black)
    TextView aftertomorrow_black;
    @BindView(R.id.aftertomorrow_weather)
    TextView aftertomorrow_weather;
    @BindView(R.id.tomorrow_weather)
    TextView tomorrow_weather;
    @BindView(R.id.today_weather)
    TextView today_weather;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.iv_jintian)
    ImageView iv_jintian;
    @BindView(R.id.iv_mingtian)
    ImageView iv_mingtian;
    @BindView(R.id.iv_houtian)
    ImageView iv_houtian;

    /**
     * Set in initView; city stays null until then, and also if the Intent carries no "city" extra.
     */
    private Intent intent;
    private String city = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this runs ahead of
        // super.onCreate.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // 5.0以上修改状态栏
        if (Build.VERSION.SDK_INT >= 21) {
            // 沉浸但不隐藏状态栏
            Window window = getWindow();

            // The translucent flags are cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added
            // because setStatusBarColor has no effect otherwise.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // LAYOUT_FULLSCREEN lets content extend under the status bar; the root padding set in
            // initView pushes the views back below it.
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.getDecorView().setSystemUiVisibility(flags);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getContentViewId() {
        return R.layout.ac_weather;
    }

    @Override
    public void initView() {
        // A transparent toolbar lets whatever is drawn behind it show through under the
        // see-through status bar.
        toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
        root.setPadding(0,getStatusBarHeight(),0,0);
        intent=getIntent();
        // No null check is made, so a missing extra sends null to both the title and both queries.
        city=intent.getStringExtra("city");
        setTitleStr(city);
        // The two searches are independent and have no set order, so neither callback may rely on
        // views filled by the other.
        queryWeather(city);
        queryWeatherfor(city);
    }

    @Override
    public void initData() {

    }

    @Override
    public int setTitle() {
        return R.string.app_name;
    }


    public void queryWeather(String cirty) {
        // Query type 2; a new WeatherSearch is built on each call and reports back to this
        // activity.
        WeatherSearchQuery mquery = new WeatherSearchQuery(cirty, 2);

        WeatherSearch mweathersearch = new WeatherSearch(this);
        mweathersearch.setQuery(mquery);
        mweathersearch.setOnWeatherSearchListener(this);
        mweathersearch.searchWeatherAsyn();
    }

    public void queryWeatherfor(String cirty) {
        // Same as queryWeather, but with query type 1, so the result arrives through the other
        // listener callback.
        WeatherSearchQuery mquery = new WeatherSearchQuery(cirty, 1);
        WeatherSearch mweathersearch = new WeatherSearch(this);
        mweathersearch.setQuery(mquery);
        mweathersearch.setOnWeatherSearchListener(this);
        mweathersearch.searchWeatherAsyn();
    }

    @Override
    public void onWeatherLiveSearched(LocalWeatherLiveResult localWeatherLiveResult, int rCode) {
        // Only 1000 counts as success. Any other code just logs the failure and leaves the live
        // views with whatever the layout shows.
        if (rCode == 1000) {
            LocalWeatherLive weatherlive = localWeatherLiveResult.getLiveResult();
            temperature.setText(weatherlive.getTemperature() + "℃");
            weather.setText(weatherlive.getWeather());
            wind.setText(weatherlive.getWindDirection() + " " + weatherlive.getWindPower() + "级");
            humidity.setText("空气湿度 " + weatherlive.getHumidity()+"%");
            date.setText(weatherlive.getReportTime());
            today_weather.setText(weatherlive.getWeather());
            // The same index picks both today's icon and the background. For example, "多云" gives
            // 1, so icon_ids[1] and bg_ids[1] are used.
            iv_jintian.setImageResource(icon_ids[between(weatherlive.getWeather())]);
            Log.d("asdasdasd",""+between(weatherlive.getWeather()));
            iv_bg.setImageResource(bg_ids[between(weatherlive.getWeather())]);
        } else {
            Log.e("asdasd1111","查询天气失败");
        }

    }


    @Override
    public void onWeatherForecastSearched(LocalWeatherForecastResult localWeatherForecastResult, int rCode) {
        // On failure the forecast views are left untouched.
        if (rCode != 1000) {
            return;
        }

        // Entries 0 to 2 are read, so the list must hold at least three days. Entry 0 supplies
        // only today's temperatures; today's text and icon come from the live callback.
        List<LocalDayWeatherForecast> weatherforeacelist=localWeatherForecastResult.getForecastResult().getWeatherForecast();
        today_white.setText(weatherforeacelist.get(0).getDayTemp()+"℃");
        today_black.setText(weatherforeacelist.get(0).getNightTemp()+"℃");
        tomorrow_white.setText(weatherforeacelist.get(1).getDayTemp()+"℃");
        tomorrow_black.setText(weatherforeacelist.get(1).getNightTemp()+"℃");
        aftertomorrow_white.setText(weatherforeacelist.get(2).getDayTemp()+"℃");
        aftertomorrow_black.setText(weatherforeacelist.get(2).getNightTemp()+"℃");
        tomorrow_weather.setText(weatherforeacelist.get(1).getDayWeather());
        aftertomorrow_weather.setText(weatherforeacelist.get(2).getDayWeather());
        iv_mingtian.setImageResource(icon_ids[between(weatherforeacelist.get(1).getDayWeather())]);
        iv_houtian.setImageResource(icon_ids[between(weatherforeacelist.get(2).getDayWeather())]);
    }

    /**
     * Both arrays hold eight entries in the same order as the indices 0 to 7 returned by between,
     * so adding a category means extending both arrays and the switch together.
     */
    int[] bg_ids={R.mipmap.qingtian,R.mipmap.duoyun,R.mipmap.yingtian,R.mipmap.yu,R.mipmap.xue,R.mipmap.wuli,R.mipmap.sha,R.mipmap.feng,};
    int[] icon_ids={R.mipmap.icon_baitianqing,R.mipmap.icon_duoyun,R.mipmap.icon_yingtian,R.mipmap.icon_yu,R.mipmap.icon_xue,R.mipmap.icon_wuli,R.mipmap.icon_sha,R.mipmap.icon_feng,};
    /**
     * Matches the exact description string. The argument must be non-null, because switching on a
     * null String throws NullPointerException.
     */
    public int between(String weather){
        switch (weather){
            case "晴":
                return 0;
            case "多云":
                return 1;
            case "阴":
                return 2;
            case "雨":
            case "阵雨":
            case "雷阵雨":
            case "小雨":
            case "中雨":
            case "大雨":
            case "暴雨":
            case "大暴雨":
            case "特大暴雨":
            case "冻雨":
            case "小雨-中雨":
            case "中雨-大雨":
            case "大雨-暴雨":
            case "暴雨-大暴雨":
            case "大暴雨-特大暴雨":
                return 3;
            case "雪":
            case "雨夹雪":
            case "阵雪":
            case "小雪":
            case "中雪":
            case "大雪":
            case "暴雪":
            case "小雪-中雪":
            case "中雪-大雪":
            case "大雪-暴雪":
            case "弱高吹雪":
                return 4;
            case "雾":
            case "霾":
            case "轻霾":
                return 5;
            case "沙":
            case "浮尘":
            case "沙尘暴":
            case "扬沙":
            case "强沙尘暴":
                return 6;
            case "龙卷风":
            case "飑":
            case "雷阵雨并伴有冰雹":
                return 7;
        }

        // Any description not listed, such as an unexpected combined form, falls back to slot 0,
        // the same slot as "晴".
        return 0;
    }
}

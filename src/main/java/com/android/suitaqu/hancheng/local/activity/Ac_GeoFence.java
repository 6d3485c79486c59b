/*
 * initView reads the extras into localScenicBean and attractions, wires the list so a tap plays
 * that row's sight, and prepares the locator. initData then fills the header, fetches the sights
 * by the spot's id only when neither the extra nor the bean supplied a list, and starts the single
 * location fix. The attractions field is shared by the adapter's tap handler, the fetch callback
 * and playNear, and playing records the last sight whose guide started. onDestroy stops both the
 * locator and the shared player.
 */
package com.android.suitaqu.hancheng.local.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.weather.LocalWeatherLive;
import com.android.suitaqu.hancheng.BaseActivity;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.STQApplication;
import com.android.suitaqu.hancheng.commom.listener.CustomLocationCallback;
import com.android.suitaqu.hancheng.commom.model.SuperListModel;
import com.android.suitaqu.hancheng.commom.okhttp.HttpRequestUtils;
import com.android.suitaqu.hancheng.commom.okhttp.RequestListCallBack;
import com.android.suitaqu.hancheng.commom.utils.MyStringUtils;
import com.android.suitaqu.hancheng.commom.utils.SuitaquMediaPlayer;
import com.android.suitaqu.hancheng.commom.weiget.LocaltionUtils;
import com.android.suitaqu.hancheng.local.adapter.ScenicAdapter;
import com.android.suitaqu.hancheng.local.beans.AttractionsBean;
import com.android.suitaqu.hancheng.local.beans.LocalScenicBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import butterknife.BindView;

/**
 * Audio guide of a scenic spot (extra "data", a LocalScenicBean): its sights (extra
 * "attractions", else the spot's own list, else scenicSpots), each played by a tap through
 * SuitaquMediaPlayer, whose controls FragmentMediaPlay shows. A location fix within FENCE metres
 * of a sight plays that sight's guide; without a fix only taps play.
 */
public class Ac_GeoFence extends BaseActivity {
    /**
     * Radius in metres, since distance returns metres; a sight counts as near only when strictly
     * under it.
     */
    private static final int FENCE = 100;

    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_playing)
    TextView tv_playing;
    @BindView(R.id.tv_null)
    TextView tv_null;
    @BindView(R.id.rv_scenicSpot)
    RecyclerView rv_scenicSpot;

    private LocalScenicBean localScenicBean;
    private ArrayList<AttractionsBean> attractions;
    private ScenicAdapter scenicAdapter;
    private HttpRequestUtils httpRequestUtils;
    private LocaltionUtils localtionUtils;
    /**
     * Set only when a guide actually starts; playNear skips this sight so a fix inside its fence
     * does not restart it.
     */
    private AttractionsBean playing;

    @Override
    public int getContentViewId() {
        return R.layout.ac_geofence;
    }

    @Override
    public int setTitle() {
        return R.string.local_tourguide;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initView() {
        httpRequestUtils = new HttpRequestUtils(this);
        localScenicBean = (LocalScenicBean) getIntent().getSerializableExtra("data");
        attractions = (ArrayList<AttractionsBean>) getIntent().getSerializableExtra("attractions");
        if (attractions == null && localScenicBean != null) {
            attractions = localScenicBean.getScenicSpotsList();
        }
        rv_scenicSpot.setLayoutManager(new LinearLayoutManager(this));
        // The handler reads the attractions field at tap time, so after getSpots replaces the list
        // the tapped position indexes the new one.
        scenicAdapter = new ScenicAdapter(this, attractions, (v, position) -> play(attractions.get(position)));
        rv_scenicSpot.setAdapter(scenicAdapter);
        // Only a location fix triggers anything; weather results and failures are ignored, which
        // leaves taps as the only way to play.
        localtionUtils = new LocaltionUtils(this, new CustomLocationCallback() {
            @Override
            public void Callback(LocalWeatherLive weatherLive) {
            }

            @Override
            public void Callback(AMapLocation location) {
                playNear(location.getLatitude(), location.getLongitude());
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    @Override
    public void initData() {
        if (localScenicBean != null) {
            tv_name.setText(localScenicBean.getName());
            // Uses the full view picture, or the icon when that is empty, passed through
            // MyStringUtils.isHttpUrl before loading into the header.
            STQApplication.imageLoader.displayImage(MyStringUtils.isHttpUrl(TextUtils.isEmpty(localScenicBean.getFullViewPic())
                    ? localScenicBean.getIcon() : localScenicBean.getFullViewPic()), iv_head);
        }
        // initView already tried the bean's own list, so reaching getSpots means both the extra
        // and that list were null.
        if (attractions == null && localScenicBean != null) {
            getSpots();
        } else {
            showSpots();
        }
        localtionUtils.initLocaltion();
        localtionUtils.startLocation();
    }

    @Override
    protected void onDestroy() {
        // SuitaquMediaPlayer is obtained through getInstance, so playback is stopped explicitly
        // when the screen goes away.
        localtionUtils.stopLocation();
        SuitaquMediaPlayer.getInstance().stopPlay();
        super.onDestroy();
    }

    private void getSpots() {
        Type type = new TypeToken<SuperListModel<AttractionsBean>>() {
        }.getType();
        HashMap<String, String> parmars = new HashMap<>();
        parmars.put("scenicId", localScenicBean.getId());
        httpRequestUtils.doGetList("https://api.example/a/ios/scenicSpots", type, parmars, new RequestListCallBack() {
            @Override
            public void onSuccess(SuperListModel response) {
                // The fetched list replaces the field, then the adapter and the empty label are
                // refreshed.
                attractions = response.getData();
                showSpots();
            }

            @Override
            public void onFailure(String error) {
                // A failed fetch still refreshes, so the empty label shows for the null list.
                showSpots();
            }
        }, true);
    }

    private void showSpots() {
        scenicAdapter.setDatas(attractions);
        tv_null.setVisibility(attractions == null || attractions.size() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Plays the sight's first audio guide.
     */
    private void play(AttractionsBean attraction) {
        // A sight with no audio is skipped entirely, leaving playing and the label as they were.
        if (attraction.getSpotVoiceList() == null || attraction.getSpotVoiceList().size() == 0) {
            return;
        }
        playing = attraction;
        tv_playing.setText(attraction.getName());
        // Only the first voice entry is played.
        SuitaquMediaPlayer.getInstance().playNewMedia(MyStringUtils.isHttpUrl(attraction.getSpotVoiceList().get(0).getUrl()));
    }

    private void playNear(double lat, double lng) {
        if (attractions == null) {
            return;
        }
        for (AttractionsBean a : attractions) {
            // The first sight in list order within the fence wins, not the nearest. Sights lacking
            // either coordinate are passed over, and parseDouble throws on text that is not a
            // number.
            if (a != playing && !TextUtils.isEmpty(a.getLatitude()) && !TextUtils.isEmpty(a.getLongitude())
                    && distance(lat, lng, Double.parseDouble(a.getLatitude()), Double.parseDouble(a.getLongitude())) < FENCE) {
                play(a);
                return;
            }
        }
    }

    /**
     * Haversine great-circle distance on a sphere of radius 6378137 m. For example, two points
     * 0.001° of latitude apart at the same longitude give a = 1.745e-5 rad, s ≈ 7.62e-11 and
     * sqrt(s) ≈ 8.73e-6, so the result is about 111 m, just outside FENCE.
     */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.toRadians(lat1 - lat2);
        double b = Math.toRadians(lng1 - lng2);
        double s = Math.pow(Math.sin(a / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(b / 2), 2);
        return 2 * 6378137 * Math.asin(Math.sqrt(s));
    }
}

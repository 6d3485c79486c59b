/*
 * Shows one scenic spot and keeps its sections current. initView creates the adapters with empty
 * data, wires every entry to its screen, registers the comment receiver and starts the weather
 * search; initData paints the spot from its extra and posts a refresh. A refresh is a chain:
 * loadDetail fetches the spot, then getSpots, getPlaynow and getComments each start the next call
 * whether they succeed or fail, and only getComments or a loadDetail failure stops the spinner.
 * localScenicBean, attractions and playnows are shared between the requests and the click
 * handlers, which read them at tap time.
 */
package com.android.suitaqu.hancheng.local.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.android.suitaqu.hancheng.BaseActivity;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.STQApplication;
import com.android.suitaqu.hancheng.commom.model.SuperListModel;
import com.android.suitaqu.hancheng.commom.model.SuperModel;
import com.android.suitaqu.hancheng.commom.okhttp.HttpRequestUtils;
import com.android.suitaqu.hancheng.commom.okhttp.RequestCallBack;
import com.android.suitaqu.hancheng.commom.okhttp.RequestListCallBack;
import com.android.suitaqu.hancheng.commom.utils.MyStringUtils;
import com.android.suitaqu.hancheng.commom.weiget.NoScrollGridView;
import com.android.suitaqu.hancheng.commom.weiget.ObservableScrollView;
import com.android.suitaqu.hancheng.commom.weiget.ScrollListView;
import com.android.suitaqu.hancheng.home.activity.Ac_ContentWebView;
import com.android.suitaqu.hancheng.local.adapter.CommentAdapter;
import com.android.suitaqu.hancheng.local.adapter.PlaynowAdapter;
import com.android.suitaqu.hancheng.local.adapter.ScenicAdapter;
import com.android.suitaqu.hancheng.local.adapter.TicketsAdapter;
import com.android.suitaqu.hancheng.local.beans.AttractionsBean;
import com.android.suitaqu.hancheng.local.beans.CommentBean;
import com.android.suitaqu.hancheng.local.beans.LocalScenicBean;
import com.android.suitaqu.hancheng.local.beans.PlaynowBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import butterknife.BindView;

/**
 * A scenic spot (extra "detail", a LocalScenicBean): its head image, name, address and weather,
 * its sights, its tickets, the moments shared there, the first comments, and the ways to its
 * guide, tips, photos, live view, surroundings and comments. Pull to refresh reloads it all.
 */
public class Ac_ScenicDetail extends BaseActivity {
    /**
     * Request code for the share screen; onActivityResult reloads moments only when this code
     * comes back with result 123.
     */
    private static final int REQUEST_SHARE = 1;

    @BindView(R.id.rv_scenicSpot)
    RecyclerView rv_scenicSpot;
    @BindView(R.id.root)
    View root;
    @BindView(R.id.scrollView)
    ObservableScrollView scrollView;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.rv_playnow)
    RecyclerView rv_playnow;
    @BindView(R.id.tv_localname)
    TextView tv_localname;
    @BindView(R.id.tv_weather)
    TextView tv_weather;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tourguide)
    ImageView tourguide;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    @BindView(R.id.ll_guide)
    LinearLayout ll_guide;
    @BindView(R.id.ll_introduce)
    LinearLayout ll_introduce;
    @BindView(R.id.ll_strategy)
    LinearLayout ll_strategy;
    @BindView(R.id.ll_play)
    LinearLayout ll_play;
    @BindView(R.id.tv_ShareMoment)
    TextView tv_ShareMoment;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.tv_surrounding)
    TextView tv_surrounding;
    @BindView(R.id.tv_nullcomment)
    TextView tv_nullcomment;
    @BindView(R.id.lv_comment)
    ScrollListView lv_comment;
    @BindView(R.id.ll_comment)
    LinearLayout ll_comment;
    @BindView(R.id.gv_tickets)
    NoScrollGridView gv_tickets;
    @BindView(R.id.tv_null)
    TextView tv_null;
    @BindView(R.id.ll_go)
    LinearLayout ll_go;
    @BindView(R.id.tv_moment)
    TextView tv_moment;
    @BindView(R.id.ll_tickets)
    LinearLayout ll_tickets;

    /**
     * Starts as the "detail" extra and is replaced by each server copy in loadDetail; handlers
     * read it when tapped, so they use the newest copy. Ac_ScenicDetailById leaves it null until
     * the first answer.
     */
    protected LocalScenicBean localScenicBean;
    protected HttpRequestUtils httpRequestUtils;
    private ScenicAdapter scenicAdapter;
    private PlaynowAdapter playnowAdapter;
    private CommentAdapter commentAdapter;
    private TicketsAdapter ticketsAdapter;
    /**
     * Null until getSpots receives data; a failed request keeps the previous list.
     */
    private ArrayList<AttractionsBean> attractions;
    /**
     * Latest moment list from getPlaynow, handed whole to Ac_SlidePlay.
     */
    private ArrayList<PlaynowBean> playnows;
    /**
     * Registered in initView and unregistered in onDestroy; the two calls must stay paired, since
     * unregistering a receiver that was never registered throws IllegalArgumentException.
     */
    private CommentReceiver commentReceiver;

    @Override
    public int getContentViewId() {
        return R.layout.ac_scenic_detail;
    }

    @Override
    public int setTitle() {
        return R.string.scenery;
    }

    @Override
    public void initView() {
        httpRequestUtils = new HttpRequestUtils(this);
        // Null when the caller passed no "detail" extra; initData then paints and loads nothing.
        localScenicBean = (LocalScenicBean) getIntent().getSerializableExtra("detail");

        LinearLayoutManager spotsManager = new LinearLayoutManager(this);
        spotsManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_scenicSpot.setLayoutManager(spotsManager);
        // attractions is still null here; data reaches the adapter later through setDatas. The tap
        // handler reads the field again, so position indexes the latest list, and it wraps the one
        // sight in a one-element list so Ac_GeoFence gets the same "attractions" extra shape as
        // openGuide.
        scenicAdapter = new ScenicAdapter(this, attractions, (v, position) -> {
            ArrayList<AttractionsBean> one = new ArrayList<>();
            one.add(attractions.get(position));
            Intent intent = new Intent(this, Ac_GeoFence.class);
            intent.putExtra("data", localScenicBean);
            intent.putExtra("attractions", one);
            startActivity(intent);
        });
        rv_scenicSpot.setAdapter(scenicAdapter);

        LinearLayoutManager playManager = new LinearLayoutManager(this);
        playManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_playnow.setLayoutManager(playManager);
        // Sends the tapped position as "index" together with the full list, so the slide screen
        // knows which item of that list was chosen.
        playnowAdapter = new PlaynowAdapter(this, playnows, (v, position) -> {
            Intent intent = new Intent(this, Ac_SlidePlay.class);
            intent.putExtra("index", position);
            intent.putExtra("data", playnows);
            startActivity(intent);
        });
        rv_playnow.setAdapter(playnowAdapter);

        // Starts empty; showComments supplies at most three comments.
        commentAdapter = new CommentAdapter(this, null);
        lv_comment.setAdapter(commentAdapter);
        lv_comment.setOnItemClickListener((adapterView, view, i, l) -> openComments());
        ll_comment.setOnClickListener(view -> openComments());

        ticketsAdapter = new TicketsAdapter(this, null);
        gv_tickets.setAdapter(ticketsAdapter);

        tourguide.setOnClickListener(view -> openGuide());
        ll_guide.setOnClickListener(view -> openGuide());
        ll_introduce.setOnClickListener(view -> {
            Intent intent = new Intent(this, Ac_ContentWebView.class);
            intent.putExtra("title", localScenicBean.getName());
            intent.putExtra("content", localScenicBean.getContent());
            startActivity(intent);
        });
        ll_strategy.setOnClickListener(view -> {
            Intent intent = new Intent(this, Ac_ScenicStrategy.class);
            intent.putExtra("data", localScenicBean);
            startActivity(intent);
        });
        ll_play.setOnClickListener(view -> {
            Intent intent = new Intent(this, Ac_Play.class);
            intent.putExtra("data", localScenicBean);
            startActivity(intent);
        });
        // Started for a result so that a finished share can reload the moments.
        tv_ShareMoment.setOnClickListener(view -> {
            Intent intent = new Intent(this, Ac_ShareMoment.class);
            intent.putExtra("scenicId", localScenicBean.getId());
            startActivityForResult(intent, REQUEST_SHARE);
        });
        tv_moment.setOnClickListener(view -> {
            Intent intent = new Intent(this, Ac_PhotoList.class);
            intent.putExtra("id", localScenicBean.getId());
            startActivity(intent);
        });
        tv_tips.setOnClickListener(view -> {
            Intent intent = new Intent(this, Ac_Tips.class);
            intent.putExtra("scenicId", localScenicBean.getId());
            startActivity(intent);
        });
        tv_surrounding.setOnClickListener(view -> {
            Intent intent = new Intent(this, Ac_Surrounding.class);
            intent.putExtra("scenicId", localScenicBean.getId());
            startActivity(intent);
        });
        ll_go.setOnClickListener(view -> {
            // Builds a geo URI from the coordinates with the encoded name as query: latitude 10.5,
            // longitude 20.25 and name "Old Town" give geo:10.5,20.25?q=Old%20Town.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + localScenicBean.getLatitude() + ","
                    + localScenicBean.getLongitude() + "?q=" + Uri.encode(localScenicBean.getName())));
            // Starts the map only when some app handles the URI; without the check startActivity
            // would throw ActivityNotFoundException.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        });

        // Pull to refresh reruns the whole chain from loadDetail, not only one section.
        srl_refresh.setOnRefreshListener(() -> loadDetail());
        commentReceiver = new CommentReceiver();
        registerReceiver(commentReceiver, new IntentFilter("refreshScenicComment"));
        // Weather is asked once per creation; a refresh does not repeat it.
        searchWeather();
    }

    @Override
    public void initData() {
        // Without a bean nothing is painted or loaded; Ac_ScenicDetailById overrides this to load
        // by id instead.
        if (localScenicBean != null) {
            showScenic();
            // Posted so the spinner is switched on after the layout pass; the chain started here
            // turns it off at its end.
            srl_refresh.post(() -> {
                srl_refresh.setRefreshing(true);
                loadDetail();
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancelled share, leaves the moments unchanged; the reload
        // also refetches comments, since getPlaynow always continues to getComments.
        if (requestCode == REQUEST_SHARE && resultCode == 123) {
            getPlaynow();
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(commentReceiver);
        super.onDestroy();
    }

    /**
     * Runs with the extra's copy and again with each server copy, so it must stay repeatable; it
     * also makes the scroll view and guide button visible, which Ac_ScenicDetailById hides until
     * the first answer.
     */
    protected void showScenic() {
        scrollView.setVisibility(View.VISIBLE);
        tourguide.setVisibility(View.VISIBLE);
        setTitleStr(localScenicBean.getName());
        tv_localname.setText(localScenicBean.getName());
        tv_address.setText(localScenicBean.getAddress());
        // Head image is fullViewPic when non-empty, otherwise icon, passed through
        // MyStringUtils.isHttpUrl before loading.
        STQApplication.imageLoader.displayImage(MyStringUtils.isHttpUrl(TextUtils.isEmpty(localScenicBean.getFullViewPic())
                ? localScenicBean.getIcon() : localScenicBean.getFullViewPic()), iv_head);
        ticketsAdapter.setDatas(localScenicBean.getTbGateList());
        // The ticket section disappears for a null or empty list and comes back when a later copy
        // has tickets.
        ll_tickets.setVisibility(localScenicBean.getTbGateList() == null || localScenicBean.getTbGateList().size() == 0
                ? View.GONE : View.VISIBLE);
    }

    /**
     * The scenic spot by its id (getScenicDetailById), then its sights, moments and comments.
     */
    protected void loadDetail() {
        // With data the bean is replaced and repainted; with null data the current bean stays.
        // Either way getSpots follows, but a failure ends the chain here and only stops the
        // spinner.
        Type type = new TypeToken<SuperModel<LocalScenicBean>>() {
        }.getType();
        HashMap<String, String> parmars = new HashMap<>();
        // scenicId() is the hook: here the bean's id, in Ac_ScenicDetailById the intent's id until
        // a bean has arrived.
        parmars.put("id", scenicId());
        httpRequestUtils.doGet("https://api.example/a/ios/getScenicDetailById", type, parmars, new RequestCallBack() {
            @Override
            public void onSuccess(SuperModel response) {
                if (response.getData() != null) {
                    localScenicBean = (LocalScenicBean) response.getData();
                    showScenic();
                }
                getSpots();
            }

            @Override
            public void onFailure(String error) {
                srl_refresh.setRefreshing(false);
            }
        }, false);
    }

    protected String scenicId() {
        return localScenicBean.getId();
    }

    private void getSpots() {
        Type type = new TypeToken<SuperListModel<AttractionsBean>>() {
        }.getType();
        HashMap<String, String> parmars = new HashMap<>();
        parmars.put("scenicId", localScenicBean.getId());
        httpRequestUtils.doGetList("https://api.example/a/ios/scenicSpots", type, parmars, new RequestListCallBack() {
            @Override
            public void onSuccess(SuperListModel response) {
                // Replaced even by a null answer, which then shows the empty-sights text.
                attractions = response.getData();
                scenicAdapter.setDatas(attractions);
                tv_null.setVisibility(attractions == null || attractions.size() == 0 ? View.VISIBLE : View.GONE);
                getPlaynow();
            }

            @Override
            public void onFailure(String error) {
                // On failure the previous list stays, so the empty text reflects whatever was
                // shown before.
                tv_null.setVisibility(attractions == null || attractions.size() == 0 ? View.VISIBLE : View.GONE);
                // Continuing on failure keeps one broken section from blocking moments and
                // comments.
                getPlaynow();
            }
        }, false);
    }

    private void getPlaynow() {
        Type type = new TypeToken<SuperListModel<PlaynowBean>>() {
        }.getType();
        HashMap<String, String> parmars = new HashMap<>();
        parmars.put("scenicId", localScenicBean.getId());
        httpRequestUtils.doGetList("https://api.example/a/ios/scenicPhoto", type, parmars, new RequestListCallBack() {
            @Override
            public void onSuccess(SuperListModel response) {
                playnows = response.getData();
                playnowAdapter.setDatas(playnows);
                getComments();
            }

            @Override
            public void onFailure(String error) {
                getComments();
            }
        }, false);
    }

    private void getComments() {
        Type type = new TypeToken<SuperListModel<CommentBean>>() {
        }.getType();
        HashMap<String, String> parmars = new HashMap<>();
        parmars.put("scenicId", localScenicBean.getId());
        httpRequestUtils.doGetList("https://api.example/a/ios/getScenicCommentListByScenicId", type, parmars, new RequestListCallBack() {
            @Override
            public void onSuccess(SuperListModel response) {
                // Last link of the chain, so both outcomes turn the spinner off.
                srl_refresh.setRefreshing(false);
                showComments(response.getData());
            }

            @Override
            public void onFailure(String error) {
                srl_refresh.setRefreshing(false);
            }
        }, false);
    }

    private void showComments(ArrayList<CommentBean> comments) {
        // Keeps the first three comments in server order; the loop walks the whole list but adds
        // nothing once three are held. Five comments give items 0, 1 and 2 and hide the empty
        // text; a null or empty list gives none and shows it.
        ArrayList<CommentBean> firsts = new ArrayList<>();
        if (comments != null) {
            for (CommentBean c : comments) {
                if (firsts.size() < 3) {
                    firsts.add(c);
                }
            }
        }
        tv_nullcomment.setVisibility(firsts.size() == 0 ? View.VISIBLE : View.GONE);
        commentAdapter.setDatas(firsts);
    }

    private void openComments() {
        Intent intent = new Intent(this, Ac_ScenicCommentList.class);
        intent.putExtra("id", localScenicBean.getId());
        startActivity(intent);
    }

    private void openGuide() {
        // Sends all loaded sights; before getSpots has data only the spot itself goes, without an
        // "attractions" extra.
        Intent intent = new Intent(this, Ac_GeoFence.class);
        intent.putExtra("data", localScenicBean);
        if (attractions != null) {
            intent.putExtra("attractions", attractions);
        }
        startActivity(intent);
    }

    /**
     * Live weather of the chosen city; without an answer the line stays empty.
     */
    private void searchWeather() {
        // Any exception thrown while building or starting the search is printed, and the weather
        // line keeps its text.
        try {
            WeatherSearch weatherSearch = new WeatherSearch(this);
            weatherSearch.setOnWeatherSearchListener(new WeatherSearch.OnWeatherSearchListener() {
                @Override
                public void onWeatherLiveSearched(LocalWeatherLiveResult result, int code) {
                    // Writes the line only for code 1000 with a live result: weather "Sunny" and
                    // temperature "25" show as "Sunny 25℃"; other codes change nothing.
                    if (code == 1000 && result != null && result.getLiveResult() != null) {
                        tv_weather.setText(result.getLiveResult().getWeather() + " " + result.getLiveResult().getTemperature() + "℃");
                    }
                }

                // The query asks for live weather, so the forecast callback has nothing to handle.
                @Override
                public void onWeatherForecastSearched(LocalWeatherForecastResult result, int code) {
                }
            });
            // The city name comes from getArea(), not from the scenic spot.
            weatherSearch.setQuery(new WeatherSearchQuery(getArea().getCityName(), WeatherSearchQuery.WEATHER_TYPE_LIVE));
            weatherSearch.searchWeatherAsyn();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ac_ScenicCommentList sends its comments back when it closes.
     */
    public class CommentReceiver extends BroadcastReceiver {
        /**
         * As an inner class it calls showComments on the activity that registered it, so the
         * preview is cut to three just as after a refresh.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("refreshScenicComment".equals(intent.getAction())) {
                // Unchecked cast: the sender must put an ArrayList of CommentBean under "data"; a
                // missing extra is null and ignored, keeping the current preview.
                @SuppressWarnings("unchecked")
                ArrayList<CommentBean> comments = (ArrayList<CommentBean>) intent.getSerializableExtra("data");
                if (comments != null) {
                    showComments(comments);
                }
            }
        }
    }
}

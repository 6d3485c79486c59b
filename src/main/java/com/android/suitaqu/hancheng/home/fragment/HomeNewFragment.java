/*
 * Builds the home screen: one GET request fills a banner carousel, a hot-ticket list, three
 * horizontal guide rows and a scrolling notice line, while a one-shot location fix drives a
 * live-weather lookup for the header. initView inflates and binds the layout, asks for coarse
 * location, attaches every adapter to lists that are still null and registers the refresh
 * listener; initData then starts the first fetch if no page has been loaded yet. The success
 * callback of getHomePage stores the response in fields that the click handlers read later, so a
 * click resolves against the data behind the rows currently shown. Location runs initLocation,
 * startLocation, onLocationChanged, queryWeather and onWeatherLiveSearched in that order, and
 * onDestroy releases the client.
 */
package com.android.suitaqu.hancheng.home.fragment;

import android.Manifest;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.android.suitaqu.hancheng.BaseFragment;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.STQApplication;
import com.android.suitaqu.hancheng.circle.activitys.Ac_ActivityDetail;
import com.android.suitaqu.hancheng.commom.listener.CustomOnMenuClick;
import com.android.suitaqu.hancheng.commom.model.MessageBean;
import com.android.suitaqu.hancheng.commom.model.SuperModel;
import com.android.suitaqu.hancheng.commom.okhttp.HttpRequestUtils;
import com.android.suitaqu.hancheng.commom.okhttp.RequestCallBack;
import com.android.suitaqu.hancheng.commom.utils.MyStringUtils;
import com.android.suitaqu.hancheng.commom.utils.NetworkImageHolderView;
import com.android.suitaqu.hancheng.commom.utils.SpaceItemDecoration;
import com.android.suitaqu.hancheng.commom.weiget.AutoScrollTextView;
import com.android.suitaqu.hancheng.commom.weiget.CustomToast;
import com.android.suitaqu.hancheng.commom.weiget.SwipeRefresh;
import com.android.suitaqu.hancheng.home.activity.Ac_ContentWebView;
import com.android.suitaqu.hancheng.home.activity.Ac_MesasgeDetail;
import com.android.suitaqu.hancheng.home.activity.Ac_Messages;
import com.android.suitaqu.hancheng.home.activity.Ac_NewTicketsList;
import com.android.suitaqu.hancheng.home.activity.Ac_NiaoKanList;
import com.android.suitaqu.hancheng.home.activity.Ac_TicketsDetail;
import com.android.suitaqu.hancheng.home.activity.Ac_TourGuide;
import com.android.suitaqu.hancheng.home.activity.Ac_Weather;
import com.android.suitaqu.hancheng.local.activity.Ac_WebView;
import com.android.suitaqu.hancheng.home.adapter.HomeAdapter;
import com.android.suitaqu.hancheng.home.adapter.TicketsAdapter;
import com.android.suitaqu.hancheng.home.adapter.TypeAdapter;
import com.android.suitaqu.hancheng.home.beans.BannerBean;
import com.android.suitaqu.hancheng.home.beans.GateBean;
import com.android.suitaqu.hancheng.home.beans.GuideType;
import com.android.suitaqu.hancheng.home.beans.HomePageBean;
import com.android.suitaqu.hancheng.home.beans.TypeBean;
import com.android.suitaqu.hancheng.local.activity.Ac_GeoFence;
import com.android.suitaqu.hancheng.local.activity.Ac_ScenicDetailById;
import com.android.suitaqu.hancheng.local.activity.Ac_Strategy;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomeNewFragment extends BaseFragment implements View.OnClickListener, WeatherSearch.OnWeatherSearchListener {


    @BindView(R.id.top)
    View top;
    private View rootView;
    @BindView(R.id.tickets_more)
    View tickets_more;
    @BindView(R.id.refresh)
    SwipeRefresh refresh;
    @BindView(R.id.left)
    View left;
    @BindView(R.id.menu)
    RecyclerView menu;
    @BindView(R.id.right)
    View right;
    @BindView(R.id.stay_menu)
    RecyclerView stay_menu;
    @BindView(R.id.ll_stay)
    View ll_stay;
    @BindView(R.id.daoyou)
    ImageView daoyou;
    @BindView(R.id.text_switcher)
    AutoScrollTextView text_switcher;
    /**
     * Kept in a field so initData can run the same fetch directly, not only when the user swipes.
     */
    private SwipeRefreshLayout.OnRefreshListener onRefresh;
    //消息
    private ArrayList<MessageBean> messageBeen;
    @BindView(R.id.hottickets)
    ListView hottickets;
    @BindView(R.id.weather)
    TextView weather;
    @BindView(R.id.tourGuide)
    View tourGuide;
    /**
     * Replaced on each successful fetch and handed to ticketsAdapter; the list's item click
     * indexes into this field, so it must stay the same list the adapter shows.
     */
    private ArrayList<GateBean> gateBeen;
    /**
     * Null until the first successful response; initData uses that null to decide whether a fetch
     * is needed.
     */
    private HomePageBean homePageBean;
    /**
     * Parallel to bannerUrls: URL i is the image of banner i, and a carousel page position indexes
     * both lists.
     */
    private ArrayList<BannerBean> bannerBeen;
    private ArrayList<String> bannerUrls;
    private TicketsAdapter ticketsAdapter;
    /**
     * Filled in initView with six entries in a fixed order; the position of each entry is the pos
     * value the menu click switch relies on.
     */
    private ArrayList<TypeBean> typeBeen = new ArrayList();
    private TypeAdapter typeAdapter;
    private HttpRequestUtils requestUtils;
    @BindView(R.id.food_menu)
    RecyclerView food_menu;
    @BindView(R.id.specialty_menu)
    RecyclerView specialty_menu;
    private ArrayList<GuideType> foodTypes;
    private ArrayList<GuideType> specialtyTypes;
    private ArrayList<GuideType> stayTypes;
    private HomeAdapter foodAdapter;
    private HomeAdapter specialtyAdapter;
    private HomeAdapter stayAdapter;
    @BindView(R.id.ll_food)
    View ll_food;
    @BindView(R.id.ll_specialty)
    View ll_specialty;
    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    @BindView(R.id.iv_notices)
    ImageView iv_notices;
    /**
     * Titles fed to text_switcher; cleared before each refill so repeated refreshes do not stack
     * old titles.
     */
    private ArrayList<String> notices = new ArrayList<String>();
    /**
     * Stays null unless location permission is granted, which is why destroyLocation checks it
     * before use.
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = new AMapLocationClientOption();

    @Override
    public View initView(LayoutInflater inflater) {
        // Inflated with no parent; the view returned here becomes the fragment's content.
        rootView = inflater.inflate(R.layout.homenewfragment, null);
        // 绑定初始化注解框架
        ButterKnife.bind(this, rootView);
        // Location setup happens only in onGranted; on denial nothing runs, so locationClient
        // stays null and the weather label is never filled.
        Acp.getInstance(mActivity).request(new AcpOptions.Builder().setPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
                        .setDeniedMessage("拒绝此权限定位将不可用,是否确认拒绝。")
                        .setRationalMessage("定位功能需要您的授权，否则将不能正常使用")
                        .build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        // initLocation must run first because startLocation dereferences
                        // locationClient, which initLocation creates.
                        initLocation();
                        startLocation();
                    }

                    @Override
                    public void onDenied(List<String> permissions) {

                    }
                });
        // Pads the header by the status bar height so its content sits below the status bar.
        top.setPadding(0, getStatusBarHeight(), 0, 0);
        // Must exist before getHomePage is called, since the fetch goes through this helper.
        requestUtils = new HttpRequestUtils(mActivity);
        // gateBeen is still null here; the list is supplied later through setList in the success
        // callback.
        ticketsAdapter = new TicketsAdapter(mActivity, gateBeen);
        hottickets.setAdapter(ticketsAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Each row gets its own LinearLayoutManager because a RecyclerView layout manager can be
        // attached to only one RecyclerView; all four rows share the horizontal orientation and
        // the dimen_20 spacing.
        menu.setLayoutManager(linearLayoutManager);
        menu.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.dimen_20)));

        LinearLayoutManager foodManager = new LinearLayoutManager(mActivity);
        foodManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        food_menu.setLayoutManager(foodManager);
        food_menu.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.dimen_20)));

        LinearLayoutManager specialtyManager = new LinearLayoutManager(mActivity);
        specialtyManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        specialty_menu.setLayoutManager(specialtyManager);
        specialty_menu.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.dimen_20)));

        LinearLayoutManager stayManager = new LinearLayoutManager(mActivity);
        stayManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        stay_menu.setLayoutManager(stayManager);
        stay_menu.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.dimen_20)));

        left.setOnClickListener(this);
        right.setOnClickListener(this);
        tourGuide.setOnClickListener(this);
        // Builds the six fixed shortcut entries; each id is an image resource and each title the
        // caption, and their order must match the cases in the click switch below.
        TypeBean typeBean = new TypeBean();
        typeBean.setId(R.mipmap.tickets);
        typeBean.setTitle("门票购买");
        typeBeen.add(typeBean);
        typeBean = new TypeBean();
        typeBean.setId(R.mipmap.hote);
        typeBean.setTitle("酒店预定");
        typeBeen.add(typeBean);
        typeBean = new TypeBean();
        typeBean.setId(R.mipmap.browse);
        typeBean.setTitle("鸟瞰韩城");
        typeBeen.add(typeBean);
        typeBean = new TypeBean();
        typeBean.setId(R.mipmap.relaxation);
        typeBean.setTitle("休闲娱乐");
        typeBeen.add(typeBean);
        typeBean = new TypeBean();
        typeBean.setId(R.mipmap.traffic);
        typeBean.setTitle("交通");
        typeBeen.add(typeBean);
        typeBean = new TypeBean();
        typeBean.setId(R.mipmap.information);
        typeBean.setTitle("资讯");
        typeBeen.add(typeBean);
        // Positions 0 and 2 open dedicated screens; positions 1, 3, 4 and 5 open Ac_Strategy with
        // type strings 3 to 6 and the matching title, e.g. pos 4 sends type 5 with the traffic
        // caption. Types 1 and 2 are sent from onClick for the food and specialty rows.
        typeAdapter = new TypeAdapter(mActivity, typeBeen, new CustomOnMenuClick() {
            @Override
            public void click(View v, int pos) {
                switch (pos) {
                    case 0:
                        //门票
                        Intent intent = new Intent(mActivity, Ac_NewTicketsList.class);
                        startActivity(intent);
                        break;
                    case 1:
                        intent = new Intent(mActivity, Ac_Strategy.class);
                        intent.putExtra("type", "3");
                        intent.putExtra("name", "酒店预定");
                        startActivity(intent);
                        break;
                    case 2:
                        intent = new Intent(mActivity, Ac_NiaoKanList.class);
                        startActivity(intent);
                        break;
                    case 3:
                        intent = new Intent(mActivity, Ac_Strategy.class);
                        intent.putExtra("type", "4");
                        intent.putExtra("name", "休闲娱乐");
                        startActivity(intent);
                        break;
                    case 4:
                        intent = new Intent(mActivity, Ac_Strategy.class);
                        intent.putExtra("type", "5");
                        intent.putExtra("name", "交通");
                        startActivity(intent);
                        break;
                    case 5:
                        intent = new Intent(mActivity, Ac_Strategy.class);
                        intent.putExtra("type", "6");
                        intent.putExtra("name", "资讯");
                        startActivity(intent);
                        break;
                }
            }
        });
        menu.setAdapter(typeAdapter);
        // The three guide adapters start with null lists; setDatas in the success callback
        // supplies the data.
        foodAdapter = new HomeAdapter(mActivity, foodTypes);
        food_menu.setAdapter(foodAdapter);
        specialtyAdapter = new HomeAdapter(mActivity, specialtyTypes);
        specialty_menu.setAdapter(specialtyAdapter);
        stayAdapter = new HomeAdapter(mActivity, stayTypes);
        // Reads gateBeen at click time, so position i refers to the list from the latest
        // successful response.
        hottickets.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(mActivity, Ac_TicketsDetail.class);
                intent.putExtra("data", (Serializable) gateBeen.get(i));
                startActivity(intent);
            }
        });
        stay_menu.setAdapter(stayAdapter);
        tickets_more.setOnClickListener(this);
        ll_food.setOnClickListener(this);
        ll_specialty.setOnClickListener(this);
        ll_stay.setOnClickListener(this);
        // A swipe and the first load both end up in getHomePage.
        onRefresh = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getHomePage();
            }
        };
        refresh.setOnRefreshListener(onRefresh);
        return rootView;
    }

    @Override
    public void initData() {
        // Only fetches when nothing has been loaded; the spinner change is posted to the view so
        // it runs after the view is attached, and the listener is then called directly so the
        // request starts at once.
        if (homePageBean == null) {
            refresh.post(new Runnable() {
                @Override
                public void run() {
                    refresh.setRefreshing(true);
                }
            });
            onRefresh.onRefresh();
        }
        // When the view is rebuilt after banners were already loaded, the new carousel starts
        // empty, so its pages are set again from the cached URLs.
        if (bannerBeen != null) {
            setShufflingData(bannerUrls);
        }
    }

    /**
     * 获取首页数据
     */
    public void getHomePage() {
        // The TypeToken tells the request helper to parse the body as SuperModel of HomePageBean,
        // which is why getData can be cast below.
        Type type = new TypeToken<SuperModel<HomePageBean>>() {
        }.getType();
        requestUtils.doGet("https://api.example/a/ios/hanchengHomePage", type, null, new RequestCallBack() {
            @Override
            public void onSuccess(SuperModel response) {
                // Stops the spinner whether or not the parsed content is usable.
                refresh.post(new Runnable() {
                    @Override
                    public void run() {
                        refresh.setRefreshing(false);
                    }
                });
                // Each list is stored in its field before being given to its adapter, so later
                // clicks index the same lists the rows display.
                homePageBean = (HomePageBean) response.getData();
                messageBeen = homePageBean.getMessageList();
                gateBeen = homePageBean.getGateList();
                ticketsAdapter.setList(gateBeen);
                foodTypes = homePageBean.getFoodList();
                foodAdapter.setDatas(foodTypes);
                specialtyTypes = homePageBean.getNativeList();
                specialtyAdapter.setDatas(specialtyTypes);
                stayTypes = homePageBean.getHotelList();
                stayAdapter.setDatas(stayTypes);
                bannerBeen = homePageBean.getBannerList();
                // Builds one URL per banner in banner order, passing each image URL through
                // MyStringUtils.isHttpUrl, so carousel page n shows the image of bannerBeen entry
                // n; with no banner list the carousel is left as it was.
                bannerUrls = new ArrayList<>();
                if (bannerBeen != null) {
                    for (BannerBean banner : bannerBeen) {
                        bannerUrls.add(MyStringUtils.isHttpUrl(banner.getImgUrl()));
                    }
                    if (bannerUrls != null)
                        setShufflingData(bannerUrls);
                }
                // Loads the guide image with rounded options sized from dimen_10; tapping it opens
                // Ac_GeoFence with the same guide object from this response.
                ImageLoader.getInstance().displayImage(MyStringUtils.isHttpUrl(homePageBean.getZhinengdaoyou().getFullViewPic()), daoyou, STQApplication.getOptions((int) getResources().getDimension(R.dimen.dimen_10)));
                daoyou.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mActivity, Ac_GeoFence.class);
                        intent.putExtra("data", homePageBean.getZhinengdaoyou());
                        startActivity(intent);
                    }
                });
                // Titles are added in message order, so scroll position p maps to message p; the
                // list is captured in shownMessages so a click resolves against the messages whose
                // titles are shown, even after the field is replaced.
                if (messageBeen != null) {
                    notices.clear();
                    for (MessageBean info : messageBeen) {
                        notices.add(info.getTitle());
                    }
                    text_switcher.setTextList(notices);
                    final ArrayList<MessageBean> shownMessages = messageBeen;
                    text_switcher.setOnItemClickListener(new AutoScrollTextView.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            Intent intent = new Intent(mActivity, Ac_MesasgeDetail.class);
                            intent.putExtra("message", (Serializable) shownMessages.get(position));
                            startActivity(intent);
                        }
                    });
                }
                // Reads the messageBeen field at click time, so the list screen gets the most
                // recent messages, or null if the response had no message list.
                iv_notices.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mActivity, Ac_Messages.class);
                        intent.putExtra("message", messageBeen);
                        mActivity.startActivity(intent);
                    }
                });
            }

            @Override
            public void onFailure(String error) {
                // On failure only the spinner stops; the previous data, adapters and click
                // handlers stay as they were.
                refresh.post(new Runnable() {
                    @Override
                    public void run() {
                        refresh.setRefreshing(false);
                    }
                });
            }
        }, false);
    }

    @Override
    public void onClick(View view) {
        // left and right jump the shortcut menu to its first entry and to index 5, the last of its
        // six entries.
        switch (view.getId()) {
            case R.id.left:
                menu.scrollToPosition(0);
                break;
            case R.id.right:
                menu.scrollToPosition(5);
                break;
            case R.id.ll_food:
                // Food and specialty rows open Ac_Strategy with types 1 and 2; the stay row reuses
                // type 3 like the hotel shortcut but also sends source home.
                Intent intent = new Intent(mActivity, Ac_Strategy.class);
                intent.putExtra("type", "1");
                intent.putExtra("name", "美食");
                startActivity(intent);
                break;
            case R.id.ll_specialty:
                intent = new Intent(mActivity, Ac_Strategy.class);
                intent.putExtra("type", "2");
                intent.putExtra("name", "特产");
                startActivity(intent);
                break;
            case R.id.ll_stay:
                intent = new Intent(mActivity, Ac_Strategy.class);
                intent.putExtra("type", "3");
                intent.putExtra("name", "酒店住宿");
                intent.putExtra("source", "home");
                startActivity(intent);
                break;
            case R.id.tourGuide:
                //电子导览
                intent = new Intent(mActivity, Ac_TourGuide.class);
                startActivity(intent);
                break;
            case R.id.tickets_more:
                //门票更多
                intent = new Intent(mActivity, Ac_NewTicketsList.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 轮播图赋值
     */
    public void setShufflingData(final ArrayList<String> images) {
        // Captures the banner list at call time so page clicks resolve against the banners the
        // images were built from; images and this list must have the same order and length.
        final ArrayList<BannerBean> bannerBeen = this.bannerBeen;
        convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, images)
                .setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused}).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Type 1 opens a scenic spot by its id, type 3 opens the link URL if present and
                // otherwise renders the remarks as content, type 5 opens an activity by its id;
                // any other type does nothing on click.
                switch (bannerBeen.get(position).getType()) {
                    case "1":
                        Intent intent = new Intent(mActivity, Ac_ScenicDetailById.class);
                        intent.putExtra("id", bannerBeen.get(position).getScenicId().getId());
                        startActivity(intent);
                        break;
                    case "3":
                        if (!TextUtils.isEmpty(bannerBeen.get(position).getLinkUrl())) {
                            intent = new Intent(mActivity, Ac_WebView.class);
                            intent.putExtra("url", bannerBeen.get(position).getLinkUrl());
                            startActivity(intent);
                        } else {
                            intent = new Intent(mActivity, Ac_ContentWebView.class);
                            intent.putExtra("content", bannerBeen.get(position).getRemarks());
                            startActivity(intent);
                        }
                        break;
                    case "5":
                        intent = new Intent(mActivity, Ac_ActivityDetail.class);
                        intent.putExtra("id", bannerBeen.get(position).getActivity().getId());
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        //开始自动翻页
        convenientBanner.startTurning(5000);
        text_switcher.startAutoScroll();
    }

    @Override
    public void onPause() {
        super.onPause();
        //停止翻页
        convenientBanner.stopTurning();
        text_switcher.stopAutoScroll();
    }

    /**
     * 初始化定位
     *
     */
    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(STQApplication.getInstance());
        //设置定位参数
        locationClient.setLocationOption(getDefaultOption());
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
    }

    /**
     * 默认的定位参数
     *
     *
     */
    private AMapLocationClientOption getDefaultOption() {
        // Requests one high-accuracy fix with reverse-geocoded address, which is what makes
        // loc.getCity usable for the weather query; the network timeout is 30000 ms and the
        // interval of 1000 ms applies only to continuous mode.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式
        mOption.setGpsFirst(false);//设置是否gps优先
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间
        mOption.setInterval(1000);//设置定位间隔
        mOption.setNeedAddress(true);//设置是否返回逆地理地址信息
        mOption.setOnceLocation(true);//设置是否单次定位
        mOption.setOnceLocationLatest(false);//设置是否等待wifi刷新
        // This setter is static, so the protocol applies to every location client in the process,
        // not just this option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议
        mOption.setSensorEnable(false);//设置是否使用传感器
        mOption.setWifiScan(true); //设置是否开启wifi扫描
        return mOption;
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    /**
     * 停止定位
     *
     *
     */
    private void stopLocation() {
        // 停止定位
        locationClient.stopLocation();
    }

    /**
     * 销毁定位
     *
     *
     */

    private void destroyLocation() {
        // The null check covers the case where permission was denied and no client was made;
        // nulling the fields afterwards makes a second call do nothing.
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * 定位监听
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        // Runs on the main thread callbacks of the location client and touches views directly.
        @Override
        public void onLocationChanged(final AMapLocation loc) {
            // A null location only shows a failure toast; the header stays without a weather click
            // handler.
            if (null != loc) {
                // Stops the client after the first fix, since only one city is needed for the
                // weather lookup.
                stopLocation();
                //根据城市获取天气
                queryWeather(loc.getCity());
                // The header click captures this fix and opens the weather screen only when its
                // city is non-empty; a later fix replaces the handler.
                top.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if (!TextUtils.isEmpty(loc.getCity())) {
                            Intent intent = new Intent(mActivity, Ac_Weather.class);
                            intent.putExtra("city", loc.getCity());
                            startActivity(intent);
                        }
                    }
                });
            } else {
                CustomToast.makeText(mActivity, "定位失败!").show();
            }
        }
    };

    //处理天气
    private LocalWeatherLive liveWeather = null;

    /**
     * 天气查询
     *
     * @param cirty
     */
    public void queryWeather(String cirty) {
        // Asks for live weather rather than a forecast, so only onWeatherLiveSearched receives
        // useful data.
        WeatherSearchQuery weatherQuery = new WeatherSearchQuery(cirty,
                WeatherSearchQuery.WEATHER_TYPE_LIVE);// 检索参数为城市和天气类型，实时天气为1、天气预报为2
        // A new search object is made per query and reports back to this fragment through its
        // listener methods.
        WeatherSearch weatherSearch = new WeatherSearch(mActivity);
        weatherSearch.setQuery(weatherQuery);
        weatherSearch.setOnWeatherSearchListener(this);
        weatherSearch.searchWeatherAsyn(); // 异步搜索
    }

    /**
     * 展示数据
     */
    @Override
    public void onWeatherLiveSearched(LocalWeatherLiveResult localWeatherLiveResult, int rCode) {
        // Only a result code of exactly 1000 updates the label; any other code leaves the earlier
        // text. For a city with weather text W and temperature 20 the label reads the city, W and
        // 20℃ separated by spaces.
        if (rCode == 1000) {
            liveWeather = localWeatherLiveResult.getLiveResult();
            weather.setText(liveWeather.getCity() + " " + liveWeather.getWeather() + " " + liveWeather.getTemperature() + "℃");
        }
    }

    /**
     * 天气预报回调
     */
    @Override
    public void onWeatherForecastSearched(LocalWeatherForecastResult localWeatherForecastResult, int i) {

    }

    /**
     * Releases the location client before the base class finishes destruction.
     */
    @Override
    public void onDestroy() {
        destroyLocation();
        super.onDestroy();
    }
}

/*
 * Builds the local area tab, a paged list of scenic spots under a header that holds a rotating
 * banner, shortcut entries and the city name. Pull-to-refresh clears the data and asks for the
 * first page ("up"), and load-more asks for the page after the last response ("down"). Both
 * callbacks feed the adapter. The banner list is fetched separately and turned into image URLs for
 * the carousel, and a banner click opens a scenic detail or a web page depending on its type. The
 * device location fills lat and lng, which go with every list request and to the adapter. onResume
 * reloads both lists when the area's update time changes.
 */
package com.android.suitaqu.hancheng.local.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.weather.LocalWeatherLive;
import com.android.suitaqu.hancheng.BaseFragment;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.listener.CustomLocationCallback;
import com.android.suitaqu.hancheng.commom.model.SuperListModel;
import com.android.suitaqu.hancheng.commom.okhttp.HttpRequestUtils;
import com.android.suitaqu.hancheng.commom.okhttp.RequestListCallBack;
import com.android.suitaqu.hancheng.commom.utils.NetworkImageHolderView;
import com.android.suitaqu.hancheng.commom.weiget.LocaltionUtils;
import com.android.suitaqu.hancheng.commom.weiget.refreshLayout.OnLoadMoreListener;
import com.android.suitaqu.hancheng.commom.weiget.refreshLayout.SwipeRefreshHelper;
import com.android.suitaqu.hancheng.home.beans.BannerBean;
import com.android.suitaqu.hancheng.local.activity.Ac_Route;
import com.android.suitaqu.hancheng.local.activity.Ac_ScenicDetail;
import com.android.suitaqu.hancheng.local.activity.Ac_ScenicDetailById;
import com.android.suitaqu.hancheng.local.activity.Ac_Strategy;
import com.android.suitaqu.hancheng.local.activity.Ac_WebView;
import com.android.suitaqu.hancheng.local.activity.CheckCityBean;
import com.android.suitaqu.hancheng.local.adapter.LocalScenicAdapter;
import com.android.suitaqu.hancheng.local.beans.AreaIdBean;
import com.android.suitaqu.hancheng.local.beans.LocalScenicBean;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class LocalFragment extends BaseFragment {
    /**
     * headView is added to the list as a header, so every list position is shifted by one.
     */
    private View rootView, headView = null;
    private HttpRequestUtils requestUtils;
    /**
     * Current list data; null means no page has loaded yet, which initData uses to trigger the
     * first refresh.
     */
    private ArrayList<LocalScenicBean> scenicBeen;
    /**
     * Last page response, whose page number gives the next page for "down" loads.
     */
    private SuperListModel superListModel;
    private SwipeRefreshHelper swipeRefreshHelper;
    private LinearLayout ll_route, ll_tunnel, ll_strategy;
    private LocalScenicAdapter scenicAdapter;
    /**
     * Banner entries in the same order as bannerUrls, so one carousel position indexes both.
     */
    private ArrayList<BannerBean> bannerBeen = new ArrayList<>();
    private ArrayList<String> bannerUrls = new ArrayList<>();
    private CheckCityBean checkCityBean;
    private LocaltionUtils localtionUtils;
    /**
     * Both stay 0 until a location fix arrives and are reset to 0 on failure; the values are sent
     * as they are in list requests.
     */
    private double lat = 0, lng = 0;
    private AreaIdBean areaIdBean;
    private ConvenientBanner convenientBanner;
    @BindView(R.id.lv_local)
    ListView lv_local;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;

    TextView tv_scenicName;

    @Override
    public View initView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.fragment_local, null);
        headView = inflater.inflate(R.layout.fragment_local_headview, null);
        convenientBanner = (ConvenientBanner) headView.findViewById(R.id.convenientBanner);
        // Binding must run before lv_local and srl_refresh are used below, since ButterKnife
        // assigns them.
        ButterKnife.bind(this, rootView);
        requestUtils = new HttpRequestUtils(mActivity);
        // scenicBeen is still null here; the adapter gets its data later through setDatas.
        scenicAdapter = new LocalScenicAdapter(mActivity, scenicBeen);
        // The header is added before setAdapter, which older ListView versions require.
        lv_local.addHeaderView(headView);
        lv_local.setAdapter(scenicAdapter);
        ll_route = (LinearLayout) headView.findViewById(R.id.ll_route);
        ll_tunnel = (LinearLayout) headView.findViewById(R.id.ll_tunnel);
        ll_strategy = (LinearLayout) headView.findViewById(R.id.ll_strategy);

        tv_scenicName = (TextView) headView.findViewById(R.id.tv_scenicName);

        ll_route.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, Ac_Route.class);
                startActivity(intent);
            }
        });
        ll_strategy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, Ac_Strategy.class);
                intent.putExtra("name", getString(R.string.strategy));
                // Besides the title, the strategy screen receives type "5" and source "local".
                intent.putExtra("type", "5");
                intent.putExtra("source", "local");
                startActivity(intent);
            }
        });
        ll_tunnel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        swipeRefreshHelper = new SwipeRefreshHelper(srl_refresh);
        // Refresh drops both the list and the paging state, so the next response replaces the list
        // instead of being appended.
        swipeRefreshHelper.setOnSwipeRefreshListener(() -> {
            scenicBeen = null;
            superListModel = null;
            getScenicList("up");
        });
        swipeRefreshHelper.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                getScenicList("down");
            }
        });
        lv_local.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the header view, so list item i maps to scenicBeen index i - 1.
                if (i > 0 && scenicBeen != null) {
                    Intent intent = new Intent(mActivity, Ac_ScenicDetail.class);
                    intent.putExtra("detail", scenicBeen.get(i - 1));
                    startActivity(intent);
                }
            }
        });
        localtionUtils = new LocaltionUtils(mActivity, new CustomLocationCallback() {
            @Override
            public void Callback(AMapLocation loc) {
                // A fix is stored for the next list request and handed to the adapter at once.
                lat = loc.getLatitude();
                lng = loc.getLongitude();
                scenicAdapter.setLatitude(lat, lng);
            }

            @Override
            public void Callback(LocalWeatherLive weatherlive) {

            }

            @Override
            public void onFailure(String error) {
                lat = 0;
                lng = 0;
            }
        });
        // Location starts and the first banner fetch runs when the view is created, before
        // initData.
        localtionUtils.initLocaltion();
        localtionUtils.startLocation();
        getShufflingData();
        return rootView;
    }

    @Override
    public void initData() {
        // Appends the word for "scenic spots" to the city name.
        tv_scenicName.setText(getArea().getCityName() + "景区");
        // Starts the first list load only when nothing is loaded yet, posted to srl_refresh so it
        // runs once the layout is attached.
        if (scenicBeen == null) {
            srl_refresh.post(() -> swipeRefreshHelper.autoRefresh());
        }
        if (bannerUrls == null) {
            getShufflingData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume only records the area; later resumes reload the list, banner and title
        // when the area's update time differs, such as after another city is picked.
        if (areaIdBean == null) {
            areaIdBean = getArea();
        } else {
            if (areaIdBean.getUpdateTime() != getArea().getUpdateTime()) {
                areaIdBean = getArea();
                //刷新网络请求参数
                tv_scenicName.setText(getArea().getCityName() + "景区");
                srl_refresh.post(() -> swipeRefreshHelper.autoRefresh());
                getShufflingData();
            }
        }
        // Re-applies cached banner URLs on each resume so the carousel has pages before turning
        // restarts.
        if (bannerUrls != null && bannerUrls.size() > 0) {
            setShufflingData(bannerUrls);//加载缓存
        }
        // Pages advance every 5000 ms while resumed, and onPause stops them.
        convenientBanner.startTurning(5000);

    }

    @Override
    public void onPause() {
        super.onPause();
        convenientBanner.stopTurning();
    }

    /**
     * Fills the carousel with NetworkImageHolderView pages and indicator images; a click looks up
     * bannerBeen at the same position, where type "1" opens a scenic detail by id, "3" opens its
     * link in a web view, and other types do nothing.
     */
    public void setShufflingData(ArrayList<String> images) {
        convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, images).setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused})
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                    }
                }).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                switch (bannerBeen.get(position).getType()) {
                    case "1":
                        Intent intent = new Intent(mActivity, Ac_ScenicDetailById.class);
                        intent.putExtra("id", bannerBeen.get(position).getScenicId().getId());
                        startActivity(intent);
                        break;
                    case "3"://url
                        Intent intent2 = new Intent(mActivity, Ac_WebView.class);
                        intent2.putExtra("url", bannerBeen.get(position).getLinkUrl());
                        startActivity(intent2);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /*******************
     * 以下是 listView
     *****************/
    public void getScenicList(final String loadType) {
        // Each request sends the area id, a fixed page size of 20 and the current lat and lng;
        // pageNo is added only for "down", so a refresh sends none.
        HashMap<String, String> parmars = new HashMap<>();
        Type type = new TypeToken<SuperListModel<LocalScenicBean>>() {
        }.getType();
        parmars.put("tbareaid", getArea().getAreaId());
        parmars.put("pageSize", "20");
        parmars.put("lat", lat + "");
        parmars.put("lng", lng + "");
        // "down" asks for the next page; with no earlier page the spinner is stopped and no
        // request is sent.
        if (loadType.equals("down")) {
            if (superListModel != null)
                parmars.put("pageNo", (superListModel.getPageNo() + 1) + "");
            else {
                swipeRefreshHelper.refreshComplete();
                return;
            }
        }
        requestUtils.doGetList("https://tour-api.example/a/ios/scenic", type, parmars, new RequestListCallBack() {
            @Override
            public void onSuccess(SuperListModel response) {
                // A "down" response that arrives after a refresh cleared the list is dropped.
                if (loadType.equals("down") && scenicBeen == null) {
                    return;
                }
                superListModel = response;
                // A refresh replaces the list and ends the spinner, while load-more appends to the
                // existing list.
                if (!loadType.equals("down")) {
                    scenicBeen = superListModel.getData();
                    swipeRefreshHelper.refreshComplete();
                } else {
                    scenicBeen.addAll(superListModel.getData());
                }
                // On the last page the helper switches to its no-more-data state.
                if (superListModel.isLastPage()) {
                    swipeRefreshHelper.setNoMoreData();
                }
                scenicAdapter.setDatas(scenicBeen);
            }

            @Override
            public void onFailure(String error) {
                // A failure of either load type marks the helper as failed.
                swipeRefreshHelper.setFail();
            }
        }, false);
    }

    /********************以下是 轮播图
     **************************/
    public void getShufflingData() {
        Type type = new TypeToken<SuperListModel<BannerBean>>() {
        }.getType();
        HashMap<String, String> parmars = new HashMap<>();
        parmars.put("tbareaid", getArea().getAreaId());
        requestUtils.doGetList("https://tour-api.example/a/ios/banner", type, parmars, new RequestListCallBack() {
            @Override
            public void onSuccess(SuperListModel response) {
                // A null data list leaves bannerUrls and the carousel unchanged.
                bannerBeen = response.getData();
                if (bannerBeen == null)
                    return;
                bannerUrls = new ArrayList<String>();
                for (BannerBean banner : bannerBeen) {
                    // Each image path has its pipe characters removed and gets a fixed host
                    // prefix; an empty path stays empty so positions still line up with
                    // bannerBeen.
                    bannerUrls.add(TextUtils.isEmpty(banner.getImgUrl()) ? "" : "http://203.0.113.10:8080" + banner.getImgUrl().replace("|", ""));
                }
                setShufflingData(bannerUrls);
            }

            @Override
            public void onFailure(String error) {
            }
        }, false);
    }

}

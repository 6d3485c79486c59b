/*
 * Builds the find screen: a banner carousel above grids and lists of countries, culture items,
 * videos, panoramas and routes, each opening a detail screen when tapped. initView binds the views
 * and wires adapters and click handlers. initData then either starts the first load or rebuilds
 * the carousel from cached banner URLs. getFondData, which pull-to-refresh also runs, fetches one
 * FondBean, stores each of its lists in a field and hands that list to its adapter. The item click
 * handlers index those same fields, so a field and its adapter must hold the same list.
 */
package com.android.suitaqu.hancheng.found.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.suitaqu.hancheng.BaseFragment;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.beauty.adapters.BeautyRuralAdapter;
import com.android.suitaqu.hancheng.beauty.adapters.WenHuaAdapter;
import com.android.suitaqu.hancheng.commom.model.SuperModel;
import com.android.suitaqu.hancheng.commom.okhttp.HttpRequestUtils;
import com.android.suitaqu.hancheng.commom.okhttp.RequestCallBack;
import com.android.suitaqu.hancheng.commom.utils.MyStringUtils;
import com.android.suitaqu.hancheng.commom.utils.NetworkImageHolderView;
import com.android.suitaqu.hancheng.commom.weiget.ScrollGridView;
import com.android.suitaqu.hancheng.found.beans.FondBean;
import com.android.suitaqu.hancheng.found.beans.VideoBean;
import com.android.suitaqu.hancheng.home.activity.Ac_ContentWebView;
import com.android.suitaqu.hancheng.home.activity.Ac_Culture;
import com.android.suitaqu.hancheng.home.activity.Ac_Panoramic;
import com.android.suitaqu.hancheng.home.activity.Ac_Rural;
import com.android.suitaqu.hancheng.home.activity.Ac_RuralDetail;
import com.android.suitaqu.hancheng.home.activity.Ac_Videos;
import com.android.suitaqu.hancheng.home.adapter.PanoramicAdapter;
import com.android.suitaqu.hancheng.home.adapter.SpecialTalentLineAdapter;
import com.android.suitaqu.hancheng.home.adapter.VideosAdapter;
import com.android.suitaqu.hancheng.home.beans.BannerBean;
import com.android.suitaqu.hancheng.home.beans.CultureBean;
import com.android.suitaqu.hancheng.home.beans.Panoramic;
import com.android.suitaqu.hancheng.home.beans.RouteBean;
import com.android.suitaqu.hancheng.home.beans.RuralBean;
import com.android.suitaqu.hancheng.local.activity.Ac_Route;
import com.android.suitaqu.hancheng.local.activity.Ac_RouteDetail;
import com.android.suitaqu.hancheng.local.activity.Ac_ScenicDetailById;
import com.android.suitaqu.hancheng.local.activity.Ac_WebView;
import com.android.suitaqu.hancheng.player.Ac_Player;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class FondNewFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.rural)
    View rural;
    @BindView(R.id.culture)
    View culture;
    @BindView(R.id.image)
    View image;
    @BindView(R.id.fullview)
    View fullview;
    @BindView(R.id.hotroute)
    View hotroute;
    @BindView(R.id.gv_rural)
    GridView gv_rural;
    @BindView(R.id.lv_video)
    ListView lv_video;
    @BindView(R.id.panoramic_list)
    ListView panoramic_list;
    @BindView(R.id.hotroute_list)
    ListView hotroute_list;
    @BindView(R.id.wenhua_list)
    ScrollGridView wenhua_list;

    /**
     * Created once in onCreate and reused for every getFondData request.
     */
    private HttpRequestUtils httpRequestUtils;
    /**
     * Kept as a field so initData can start the same load directly that a pull gesture starts.
     */
    private SwipeRefreshLayout.OnRefreshListener onRefresh;
    /**
     * Holds one carousel image URL per entry of bannerBeen, in the same order, so a carousel
     * position also indexes bannerBeen.
     */
    private ArrayList<String> bannerUrls;
    /**
     * Stays null until the first successful load; initData uses that null to decide whether to
     * fetch.
     */
    private ArrayList<BannerBean> bannerBeen;

    private BeautyRuralAdapter beautRuralAdapter;
    private WenHuaAdapter wenHuaAdapter;
    private ArrayList<RuralBean.Country> ruralBeen;
    /**
     * Starts as an empty list rather than null; getFondData replaces it with the list from the
     * response.
     */
    private ArrayList<VideoBean> videoBeen = new ArrayList<>();
    private VideosAdapter videosAdapter;
    private ArrayList<Panoramic> panoramics;
    private PanoramicAdapter panoramicAdapter;
    private SpecialTalentLineAdapter routesAdapter;
    private ArrayList<RouteBean> routes;
    private FondBean fondBean;
    private ArrayList<CultureBean.WenHua> wenhua;
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        httpRequestUtils = new HttpRequestUtils(mActivity);
    }

    @Override
    public View initView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.fondnewfragment, null);
        ButterKnife.bind(this, rootView);
        gv_rural.setFocusable(false);
        wenhua_list.setFocusable(false);
        panoramic_list.setFocusable(false);
        lv_video.setFocusable(false);
        hotroute_list.setFocusable(false);
        // A pull reloads every section with a single request.
        onRefresh = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getFondData();
            }
        };
        refresh.setOnRefreshListener(onRefresh);

        rural.setOnClickListener(this);
        culture.setOnClickListener(this);
        image.setOnClickListener(this);
        fullview.setOnClickListener(this);
        hotroute.setOnClickListener(this);


        // Adapters are built with whatever the fields hold at this point, which is null before the
        // first load; getFondData later passes the loaded lists through setList or setDatas.
        beautRuralAdapter = new BeautyRuralAdapter(mActivity, ruralBeen);
        gv_rural.setAdapter(beautRuralAdapter);
        videosAdapter = new VideosAdapter(mActivity, videoBeen);
        lv_video.setAdapter(videosAdapter);
        lv_video.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(mActivity, Ac_Player.class);
                // Reads videoBeen at tap time, so the position must match the list last given to
                // videosAdapter; the URL is passed through MyStringUtils.isHttpUrl before it goes
                // into the intent.
                intent.putExtra("url", MyStringUtils.isHttpUrl(videoBeen.get(position).getUrl()));
                intent.putExtra("title", videoBeen.get(position).getName());
                startActivity(intent);
            }
        });

        panoramicAdapter = new PanoramicAdapter(mActivity, panoramics);
        panoramic_list.setAdapter(panoramicAdapter);
        // The handler reads the panoramics field only when tapped, so it sees the list that is
        // assigned just below.
        panoramic_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent panoramic = new Intent(mActivity, Ac_WebView.class);
                panoramic.putExtra("url", panoramics.get(position).getUrl());
                panoramic.putExtra("title", panoramics.get(position).getName());
                startActivity(panoramic);
            }
        });
        // The panorama section is filled locally with two fixed entries, each with a bundled icon,
        // a name and a page URL that Ac_WebView opens.
        panoramics = new ArrayList<>();
        Panoramic panoramic = new Panoramic();
        panoramic.setIcon(R.mipmap.scene_item_icon_05);
        panoramic.setName("司马迁祠");
        panoramic.setUrl("http://720yun.com/t/7f8jkp4aOv0?pano_id=3919468");
        panoramics.add(panoramic);
        panoramicAdapter.setList(panoramics);
        Panoramic panoramic1 = new Panoramic();
        panoramic1.setIcon(R.mipmap.scene_item_icon_03);
        panoramic1.setName("韩城古城");
        panoramic1.setUrl("http://720yun.com/t/41ajOghmra3?pano_id=2966087");
        panoramics.add(panoramic1);
        routesAdapter = new SpecialTalentLineAdapter(mActivity, routes);
        hotroute_list.setAdapter(routesAdapter);
        hotroute_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(mActivity, Ac_RouteDetail.class);
                // Passes the whole RouteBean as the extra, which requires RouteBean to be
                // Serializable or Parcelable.
                intent.putExtra("data", routes.get(i));
                startActivity(intent);
            }
        });
        wenHuaAdapter = new WenHuaAdapter(mActivity, wenhua);
        wenhua_list.setAdapter(wenHuaAdapter);
        wenhua_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(mActivity, Ac_ContentWebView.class);
                intent.putExtra("title", wenhua.get(i).getName());
                intent.putExtra("content", wenhua.get(i).getContent());
                startActivity(intent);
            }
        });
        gv_rural.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(mActivity, Ac_RuralDetail.class);
                intent.putExtra("title", ruralBeen.get(i).getTitle());
                intent.putExtra("content", ruralBeen.get(i).getContent());
                // Sends the title and content as separate extras and also sends the whole Country
                // object.
                intent.putExtra("country", ruralBeen.get(i));
                startActivity(intent);

            }
        });

        return rootView;
    }

    @Override
    public void initData() {
        if(bannerBeen==null){
            // Posting defers the spinner start to the view's message queue, while the fetch below
            // starts at once.
            refresh.post(new Runnable() {
                @Override
                public void run() {
                    refresh.setRefreshing(true);
                }
            });
            onRefresh.onRefresh();
        } else{
            // A non-null bannerBeen means a load already succeeded, so the carousel is rebuilt
            // from the kept bannerUrls without a network call.
            setShufflingData(bannerUrls);
        }
    }
    /**
     * Replaces the carousel pages with one NetworkImageHolderView per URL, sets the two indicator
     * images, and maps taps back to bannerBeen by position.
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
               // The banner's type chooses the target. For example, a tap on position 0 whose
               // banner has type "1" opens the scenic screen with that banner's scenic id. Type
               // "3" opens the banner's link URL in Ac_WebView, and "2" or any other value does
               // nothing.
               switch (bannerBeen.get(position).getType()){
                   case "1":
                       Intent intent = new Intent(mActivity, Ac_ScenicDetailById.class);
                       intent.putExtra("id", bannerBeen.get(position).getScenicId().getId());
                       startActivity(intent);
                       break;
                   case "2":
                       break;
                   case "3":
                       Intent intent2 = new Intent(mActivity, Ac_WebView.class);
                       intent2.putExtra("url", bannerBeen.get(position).getLinkUrl());
                       startActivity(intent2);
                       break;
               }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Each of the five header views opens the full screen for its section; any other id does
        // nothing.
        switch (view.getId()) {
            case R.id.image:
                Intent intent = new Intent(mActivity, Ac_Videos.class);
                startActivity(intent);
                break;
            case R.id.rural:
                Intent intent2 = new Intent(mActivity, Ac_Rural.class);
                startActivity(intent2);
                break;
            case R.id.culture:
                Intent intent3 = new Intent(mActivity, Ac_Culture.class);
                startActivity(intent3);
                break;
            case R.id.fullview:
                Intent intent4 = new Intent(mActivity, Ac_Panoramic.class);
                startActivity(intent4);
                break;
            case R.id.hotroute:
                Intent intent5 = new Intent(mActivity, Ac_Route.class);
                startActivity(intent5);
                break;
        }
    }

    public void getFondData() {
        // The anonymous TypeToken subclass keeps the full generic type SuperModel<FondBean>, so
        // the response data can be built as a FondBean.
        Type type = new TypeToken<SuperModel<FondBean>>() {
        }.getType();

        httpRequestUtils.doGet("https://api.example/a/ios/getFindList", type, null, new RequestCallBack() {
            @Override
            public void onSuccess(SuperModel response) {
                // The spinner stops first, whatever the response holds.
                refresh.post(new Runnable() {
                    @Override
                    public void run() {
                        refresh.setRefreshing(false);
                    }
                });
                    fondBean = (FondBean) response.getData();
                    // Null data gives an empty banner list, so the loop below adds no URLs and the
                    // carousel gets zero pages.
                    if (response.getData() == null) {
                        bannerBeen = new ArrayList<>();

                    } else {
                        bannerBeen = fondBean.getBannerList();
                    }
                    // Built fresh on each load; with three banners it gets three URLs in banner
                    // order, which keeps carousel positions aligned with bannerBeen.
                    bannerUrls = new ArrayList<>();
                    for (BannerBean banner : bannerBeen) {
                        bannerUrls.add(MyStringUtils.isHttpUrl(banner.getImgUrl()));
                    }
                    if(bannerUrls!=null){
                        setShufflingData(bannerUrls);
                    }
                    // no data returned: nothing to fill the lists with
                    if (fondBean == null) {
                        return;
                    }
                    // Each list is stored in its field before it goes to its adapter, because the
                    // click handlers read the fields.
                    routes = fondBean.getRouteList();
                    routesAdapter.setDatas(routes);
                    ruralBeen = fondBean.getCountryList();
                    beautRuralAdapter.setList(ruralBeen);
                    wenhua = fondBean.getCultureList();
                    wenHuaAdapter.setList(wenhua);
                    videoBeen = fondBean.getYingxiangList();
                    videosAdapter.setList(videoBeen);

            }

            @Override
            public void onFailure(String error) {
                // On failure only the spinner stops. Fields and adapters keep their previous data,
                // and bannerBeen stays null if no load has succeeded yet, so the next initData
                // fetches again.
                refresh.post(new Runnable() {
                    @Override
                    public void run() {
                        refresh.setRefreshing(false);
                    }
                });
            }
        }, false);
    }

}

/*
 * Shows one place's detail screen from the DiDaoBean passed in the "detail" intent extra, with the
 * title from its name, its HTML description in a WebView and a photo carousel loaded from the
 * server by the bean's id. initView reads the extras and sends the first banner request, and
 * initData depends on the type field it sets. Pull-to-refresh calls getBanner again, and each
 * successful response rebuilds the carousel through setShufflingData. The carousel turns pages
 * automatically between onResume and onPause.
 */
package com.android.suitaqu.hancheng.home.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.suitaqu.hancheng.BaseActivity;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.model.SuperListModel;
import com.android.suitaqu.hancheng.commom.okhttp.HttpRequestUtils;
import com.android.suitaqu.hancheng.commom.okhttp.RequestListCallBack;
import com.android.suitaqu.hancheng.commom.utils.MyStringUtils;
import com.android.suitaqu.hancheng.commom.utils.NetworkImageHolderView;
import com.android.suitaqu.hancheng.commom.weiget.SwipeRefresh;
import com.android.suitaqu.hancheng.home.beans.DetailBannerBean;
import com.android.suitaqu.hancheng.home.beans.DiDaoBean;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 介绍页面和商家详情
 */
public class Ac_DiDaoDetail extends BaseActivity {
    @BindView(R.id.banner)
    ConvenientBanner banner;//顶部轮播控件
    @BindView(R.id.wv_content)
    WebView wv_content;
    @BindView(R.id.tv_shopinfo)
    TextView tv_shopinfo;
    @BindView(R.id.ll_address)
    LinearLayout ll_address;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_webhint)
    TextView tv_webhint;
    @BindView(R.id.ll_phone)
    LinearLayout ll_phone;
    private Intent intent;
    private DiDaoBean diDaoBean;
    @BindView(R.id.srl_refresh)
    SwipeRefresh srl_refresh;
    private HttpRequestUtils requestUtils;
    private ArrayList<DetailBannerBean> bannerBeen;
    private ArrayList<String> bannerUrls;
    private String type;

    @Override
    public int getContentViewId() {
        return R.layout.ac_didao_detail;
    }

    @Override
    public void initView() {
        intent = getIntent();
        // The "detail" extra is required, because diDaoBean is dereferenced here and again in
        // initData and getBanner.
        diDaoBean = (DiDaoBean) intent.getSerializableExtra("detail");
        // The "type" extra is also required, since initData calls equals on it.
        type = intent.getStringExtra("type");
        setTitleStr(diDaoBean.getName());
        wv_content.setVerticalScrollBarEnabled(false);
        requestUtils = new HttpRequestUtils(this);
        // A swipe re-fetches only the banner photos, passing false instead of the initial true;
        // the description in the WebView is not reloaded.
        srl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getBanner(false);
            }
        });
        getBanner(true);
    }

    @Override
    public void initData() {
        // Type "4" shows the address, phone and shop-info rows. Any other value, including "3",
        // hides all three.
        if (type.equals("4")) {
            tv_address.setText(diDaoBean.getAddress());
            tv_phone.setText(diDaoBean.getPhoneNumber());
            ll_address.setVisibility(View.VISIBLE);
            ll_phone.setVisibility(View.VISIBLE);
            tv_shopinfo.setVisibility(View.VISIBLE);
        } else {
            ll_address.setVisibility(View.GONE);
            ll_phone.setVisibility(View.GONE);
            tv_shopinfo.setVisibility(View.GONE);
        }
        // The heading above the web content is "介绍" only for type "3". Every other type, including
        // "4", gets "商家详情".
        if (type.equals("3")) {
            tv_webhint.setText("介绍");
        } else {
            tv_webhint.setText("商家详情");
        }

        // Returning true for ACTION_MOVE consumes drag events, so the WebView does not scroll
        // itself. Other actions return false and fall through to the view.
        wv_content.setOnTouchListener((v, event) -> event.getAction() == MotionEvent.ACTION_MOVE);


        // Every "<img" gets an inline full-width style so pictures fit the view, e.g. "<img
        // src=a>" becomes "<img  style="width: 100%" src=a>".
        wv_content.loadDataWithBaseURL(null, diDaoBean.getDesc().replace("<img", "<img  style=\"width: 100%\"")
                , "text/html", "utf-8", null);

    }

    @Override
    public int setTitle() {
        return R.string.app_name;
    }

    /**
     * 初始化轮播数据
     */
    public void getBanner(boolean isShowDialog) {
        Type type = new TypeToken<SuperListModel<DetailBannerBean>>() {
        }.getType();
        HashMap<String, String> parmars = new HashMap<>();
        parmars.put("id", diDaoBean.getId());
        requestUtils.doGetList("https://api.cityguide.example/a/ios/getDiDaoPhotoListById", type, parmars, new RequestListCallBack() {
            @Override
            public void onSuccess(SuperListModel response) {
                // The indicator is stopped before the null check, so a swipe always ends even when
                // the response has no data.
                srl_refresh.setRefreshing(false);
                bannerBeen = response.getData();
                // With no data, the current carousel and bannerUrls are left as they were.
                if (bannerBeen == null)
                    return;
                bannerUrls = new ArrayList<>();
                for (DetailBannerBean banner : bannerBeen) {
                    // URLs keep the server's order, one per photo, each passed through
                    // MyStringUtils.isHttpUrl first.
                    bannerUrls.add(MyStringUtils.isHttpUrl(banner.getPhotos()));
                }
                if (bannerUrls != null)
                    setShufflingData(bannerUrls);
            }

            @Override
            public void onFailure(String error) {
                // A failed request only stops the indicator, and any carousel already shown stays.
                srl_refresh.setRefreshing(false);

            }
        }, isShowDialog);

    }

    @Override
    public void onResume() {
        super.onResume();
        //开始自动翻页
        this.banner.startTurning(5000);
    }

    @Override
    public void onPause() {
        super.onPause();
        //停止翻页
        banner.stopTurning();
    }

    /**
     * 设置轮播数据
     */
    public void setShufflingData(ArrayList<String> list) {
        // Called after each successful fetch with the new URL list. Each page is drawn by a
        // NetworkImageHolderView, and the two mipmaps are the indicator's normal and focused dots.
        banner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, list)
                .setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused})
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                    }
                });
    }
}

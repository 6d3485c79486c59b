/*
 * Lets the user pick a nearby place and hands it back to the calling screen. initView builds the
 * list with a "more" footer and starts AMap location. The first good fix is stored in lp, stops
 * location and starts a POI search around it. Each result page is appended to poiItems, which the
 * adapter displays. A full page of 20 advances currentPage and shows the footer, so the next tap
 * fetches the following page. Tapping a place returns its title and coordinates with result code
 * 667 and closes the screen.
 */
package com.android.suitaqu.hancheng.circle.activitys;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.android.suitaqu.hancheng.BaseActivity;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.circle.adapters.LocalPoiAdapter;
import com.android.suitaqu.hancheng.commom.weiget.CustomToast;

import java.util.ArrayList;

public class Ac_LocalPoi extends BaseActivity implements PoiSearch.OnPoiSearchListener{
    @BindView(R.id.pois)
    ListView pois;
    @BindView(R.id.ll_local)
    LinearLayout ll_local;
    @BindView(R.id.tv_local)
    TextView tv_local;
    private PoiResult poiResult;
    /**
     * Zero-based page for the next search. Only onPoiSearched advances it, and only after a full
     * page.
     */
    private int currentPage = 0;
    /**
     * The query most recently sent. onPoiSearched ignores results whose query is not equal to it.
     */
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    /**
     * Location of the first successful fix. It stays null until then, and doSearchQuery sends
     * nothing while it is null.
     */
    private LatLonPoint lp;
    private LocalPoiAdapter localPoiAdapter;
    private View moreView;
    TextView tv_more;
    /**
     * Handed to the adapter and only ever appended to, so each new page appears below the earlier
     * ones.
     */
    private ArrayList<PoiItem> poiItems = new ArrayList<>();
    @Override
    public int getContentViewId() {
        return R.layout.ac_localpoi;
    }

    @Override
    public void initView() {
        setTitleStr("所在位置");
        moreView = LayoutInflater.from(this).inflate(R.layout.item_more,null);
        localPoiAdapter = new LocalPoiAdapter(this,poiItems);
        // The footer is added before setAdapter, which older Android versions require for footers.
        pois.addFooterView(moreView);
        pois.setAdapter(localPoiAdapter);
        tv_more = (TextView) moreView.findViewById(R.id.tv_more);
        // initLocation creates the client that startLocation uses, so it must run first.
        initLocation();
        startLocation();
        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests page currentPage. Before the first fix this sends nothing.
                doSearchQuery();
            }
        });
        pois.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                // i is the tapped row's position, used directly as an index into poiItems.
                // Coordinates are passed as strings.
                intent.putExtra("title",poiItems.get(i).getTitle());
                intent.putExtra("lat",""+poiItems.get(i).getLatLonPoint().getLatitude());
                intent.putExtra("lon",""+poiItems.get(i).getLatLonPoint().getLongitude());
                setResult(667,intent);
                Ac_LocalPoi.this.finish();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public int setTitle() {
        return R.string.app_name;
    }
    /********************************手机定位******************************************/
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = new AMapLocationClientOption();
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // AMap reports a failure as a location with a non-zero error code
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                // Only a good fix gets here. It is kept, location stops, the progress row is
                // hidden and the first search runs.
                lp = new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude());
                stopLocation();
                ll_local.setVisibility(View.GONE);
                doSearchQuery();
            } else {
                // Failure only updates the text and shows a toast. The client keeps running, so a
                // later good fix can still start the search.
                tv_local.setText("定位失败！");
                CustomToast.makeText(Ac_LocalPoi.this,"定位失败!").show();
            }
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyLocation();
    }
    /**
     * Creates the client on the application context and attaches the listener. startLocation and
     * stopLocation use locationClient without a null check.
     */
    private void initLocation() {
        locationClient = new AMapLocationClient(getApplicationContext());
        // 设置定位参数
        locationClient.setLocationOption(getDefaultOption());
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
    }

    /**
     * Builds a continuous, high-accuracy option that does not prefer GPS, with a 30-second HTTP
     * timeout, a 1-second interval and address lookup. The protocol setter is static, so it
     * applies to every client.
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mOption.setGpsFirst(false);
        mOption.setHttpTimeOut(30000);
        mOption.setInterval(1000);
        mOption.setNeedAddress(true);
        mOption.setOnceLocation(false);
        mOption.setOnceLocationLatest(false);
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        mOption.setSensorEnable(false);
        mOption.setWifiScan(true);
        return mOption;
    }
    private void startLocation() {
        // The locationOption field becomes the client's option before starting. The progress row
        // stays visible until the first good fix.
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
        ll_local.setVisibility(View.VISIBLE);
        tv_local.setText("正在定位...");
    }

    private void stopLocation() {
        locationClient.stopLocation();
    }

    private void destroyLocation() {
        // Repeat calls do nothing, because the first call nulls the client.
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }
    /***********************地点搜索*****************************/
    protected void doSearchQuery() {
        // Empty keyword and empty city, filtered by the listed type codes. The page number is read
        // from currentPage when the query is built.
        query = new PoiSearch.Query("", "050000|060000|070000|080000|090000|100000|110000|120000|130000|140000|150000|160000|170000", "");// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查询页码

        if (lp != null) {
            poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            // Limits results to a 1000-metre radius around lp.
            poiSearch.setBound(new PoiSearch.SearchBound(lp, 1000, true));
            poiSearch.searchPOIAsyn();// 异步搜索
        }
    }
    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        // Any non-success code is dropped without notice, and the list and footer keep their
        // state.
        if (rcode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiResult = result;
                    poiItems.addAll(poiResult.getPois());
                    localPoiAdapter.setList(poiItems);
                    // Exactly 20 items means the page was full and more may follow. For example,
                    // 20 items on page 0 set currentPage to 1 and show "more"; a later page of 7
                    // hides it, leaving 27 rows.
                    if(poiResult.getPois()!=null&&poiResult.getPois().size()==20){
                        currentPage++;
                        tv_more.setVisibility(View.VISIBLE);
                    }else{
                        tv_more.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }
}

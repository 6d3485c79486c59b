/*
 * Binds GuideType places to item_single rows with a name, an optional address and a picture. Once
 * a user position is known, each row also shows the straight-line distance to the place. The
 * adapter holds that latitude and longitude, with -1 meaning not yet set; setLatitude stores them
 * and redraws so the distances appear. Distance computes the great-circle distance in whole metres
 * with the haversine formula.
 */
package com.android.suitaqu.hancheng.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.STQApplication;
import com.android.suitaqu.hancheng.commom.adapter.BaseAdapter;
import com.android.suitaqu.hancheng.commom.model.ViewHolder;
import com.android.suitaqu.hancheng.commom.utils.MyStringUtils;
import com.android.suitaqu.hancheng.home.beans.GuideType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public class SingleAdapter extends BaseAdapter<GuideType> {

    private DisplayImageOptions options;
    /**
     * Both start at -1, the "no position" marker that getItemView checks.
     */
    private double lat = -1, lng = -1;

    public SingleAdapter(Context context, ArrayList<GuideType> list) {
        super(context, list);
        this.mList = list;
        options = new DisplayImageOptions.Builder().showImageOnLoading(R
                .mipmap.ic_default2v3)
                .showImageForEmptyUri(R.mipmap.ic_default2v3)
                .showImageOnFail(R.mipmap.ic_default2v3).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .resetViewBeforeLoading(true)
                .build();
    }

    public void setDatas(ArrayList<GuideType> list){
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setLatitude(double lat, double lng){
        this.lat = lat;
        this.lng = lng;
        notifyDataSetChanged();
    }

    @Override
    public int getItemResource() {
        return R.layout.item_single;
    }

    @Override
    public View getItemView(final int position, View convertView, ViewHolder holder) {

        final GuideType guideType = mList.get(position);
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_distance = holder.getView(R.id.tv_distance);
        TextView tv_address = holder.getView(R.id.tv_address);
        ImageView iv_icon = holder.getView(R.id.iv_icon);

        tv_name.setText(guideType.getTitle());
        // An empty or null address hides the address line with GONE, so the row closes the gap.
        if (!TextUtils.isEmpty(guideType.getAddress())){
            tv_address.setText(guideType.getAddress());
            tv_address.setVisibility(View.VISIBLE);
        } else {
            tv_address.setVisibility(View.GONE);
        }
        STQApplication.imageLoader.displayImage(MyStringUtils.isHttpUrl
                (guideType.getImage()), iv_icon, options);

        // The distance shows only when both the user position and the place's coordinates are
        // present. Otherwise the view is INVISIBLE and keeps its space in the layout. Coordinate
        // strings must parse as numbers, since parseDouble throws otherwise.
        if (lat != -1 && lng != -1 && !TextUtils
                .isEmpty(guideType.getLatitude()) && !TextUtils
                .isEmpty(guideType.getLongitude())) {
            double lat1 = Double.parseDouble(guideType.getLatitude());
            double lng1 = Double.parseDouble(guideType.getLongitude());
            // Distance returns whole metres, divided by 1000.0 into kilometres, e.g. 1500 gives
            // "1.5km".
            tv_distance.setText(Distance(lng, lat, lng1, lat1) / 1000.0 + "km");
            tv_distance.setVisibility(View.VISIBLE);
        } else {
            tv_distance.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * Takes longitude before latitude for each point, matching the call above. With a as the
     * latitude difference and b as the longitude difference in radians, d = 2R·asin(√(sin²(a/2) +
     * cos lat1·cos lat2·sin²(b/2))). Example: two equator points one degree of longitude apart
     * give b ≈ 0.017453 and sin(b/2) ≈ 0.0087265, so d ≈ 2 × 6378137 × 0.0087266 ≈ 111319 metres.
     */
    public int Distance(double long1, double lat1, double long2,
                        double lat2) {//传入的参数分别是
        // 第一组参数的经纬度和第二组参数的经纬度,算出这两组经纬度表示的点间的距离
        double a, b, R;
        R = 6378137; // 地球半径
        lat1 = lat1 * Math.PI / 180.0;
        lat2 = lat2 * Math.PI / 180.0;
        a = lat1 - lat2;
        b = (long1 - long2) * Math.PI / 180.0;
        double d;
        double sa2, sb2;

        sa2 = Math.sin(a / 2.0);
        sb2 = Math.sin(b / 2.0);

        d = 2 * R * Math.asin(Math.sqrt(sa2 * sa2 + Math.cos(lat1) * Math.cos
                (lat2) * sb2 * sb2));

        // The cast drops the fractional metres, so 111319.49 becomes 111319.
        return (int) d;
    }
}

/*
 * Lists scenic spots with their icon, name and title, plus the distance to each spot once the
 * user's position is known. setLatitude stores that position and redraws every row. getItemView
 * then computes the great-circle distance with Distance and shows it in kilometres. Until a
 * position arrives, or when a spot lacks coordinates, the distance label stays invisible but keeps
 * its space.
 */
package com.android.suitaqu.hancheng.local.adapter;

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
import com.android.suitaqu.hancheng.local.beans.LocalScenicBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public class LocalScenicAdapter extends BaseAdapter<LocalScenicBean> {
    private DisplayImageOptions options;
    /**
     * -1 marks that no position has been set yet; getItemView shows a distance only when both lat
     * and lng differ from it.
     */
    private double lat=-1;
    private double lng=-1;

    public LocalScenicAdapter(Context context, ArrayList<LocalScenicBean> datas) {
        super(context, datas);
        mList=datas;
        options=new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_default2v1)
                .showImageForEmptyUri(R.mipmap.ic_default2v1)
                .showImageOnFail(R.mipmap.ic_default2v1)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .resetViewBeforeLoading(true)
                .build();
    }

    public void setDatas(ArrayList<LocalScenicBean> datas){
        mList=datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemResource() {
        return R.layout.item_strategy;
    }

    @Override
    public View getItemView(int i, View view, ViewHolder viewHolder) {
        LocalScenicBean scenicBean=mList.get(i);

        ImageView iv_bg=viewHolder.getView(R.id.iv_bg);
        TextView tv_name=viewHolder.getView(R.id.tv_name);
        TextView tv_distance=viewHolder.getView(R.id.tv_distance);
        TextView tv_content=viewHolder.getView(R.id.tv_content);

        STQApplication.imageLoader.displayImage(MyStringUtils.isHttpUrl(scenicBean.getIcon()), iv_bg, options);
        tv_name.setText(scenicBean.getName());
        tv_content.setText(scenicBean.getTitle());
        // The user's position and both of the spot's coordinate strings must be present. A
        // coordinate string that is not a number makes parseDouble throw NumberFormatException.
        if(lat != -1 && lng != -1 && !TextUtils.isEmpty(scenicBean.getLatitude()) && !TextUtils.isEmpty(scenicBean.getLongitude())){
            double lat1=Double.parseDouble(scenicBean.getLatitude());
            double lng1=Double.parseDouble(scenicBean.getLongitude());
            // Integer metres divided by 1000.0 keep the fraction, e.g. 2500 m shows "2.5 km".
            tv_distance.setText(Distance(lng, lat, lng1, lat1)/1000.0 +" km");
            tv_distance.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE rather than GONE keeps the row's layout the same whether or not a distance
            // is shown.
            tv_distance.setVisibility(View.INVISIBLE);
        }

        return view;
    }

    /**
     * Latitude comes first here, while Distance takes longitude before latitude for each point.
     */
    public void setLatitude(double lat,double lng){
        this.lat=lat;
        this.lng=lng;
        notifyDataSetChanged();
    }

    /**
     * 计算两点之间距离
     * @return  距离   单位米
     */
    public int Distance(double long1, double lat1, double long2,
                        double lat2) {
        double a, b, R;
        R = 6378137; // 地球半径
        // Degrees are converted to radians before they are used by sin and cos.
        lat1 = lat1 * Math.PI / 180.0;
        lat2 = lat2 * Math.PI / 180.0;
        a = lat1 - lat2;
        b = (long1 - long2) * Math.PI / 180.0;
        double d;
        double sa2, sb2;
        sa2 = Math.sin(a / 2.0);
        sb2 = Math.sin(b / 2.0);
        // Haversine formula on a sphere of radius 6378137 m, with a and b as the latitude and
        // longitude differences. For example, two points 0.01° of latitude apart on one meridian
        // give a ≈ 0.0001745 rad and d ≈ 1113.19 m, returned as 1113 because the int cast
        // truncates.
        d = 2 * R
                * Math.asin(Math.sqrt(sa2 * sa2 + Math.cos(lat1)
                * Math.cos(lat2) * sb2 * sb2));
        return (int) d;
    }
}

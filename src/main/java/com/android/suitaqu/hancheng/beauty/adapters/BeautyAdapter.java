/*
 * Binds scenic-spot beans to list rows. Each row shows a rounded cover image, the name, a title
 * line and up to three tag labels. Once a user location is known, it also shows the straight-line
 * distance to the spot. The hosting screen feeds rows through setDatas and the device position
 * through setLatitude, and both redraw the list; getItemView reads the shared lat/lng fields on
 * every bind. Distance turns two coordinate pairs into whole metres with the haversine formula.
 */
package com.android.suitaqu.hancheng.beauty.adapters;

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
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class BeautyAdapter extends BaseAdapter<LocalScenicBean> {
    /**
     * Built once per adapter and reused for every row, so all images share the same placeholder,
     * caching and corner-rounding settings.
     */
    private DisplayImageOptions options;
    /**
     * -1 marks an unknown position until setLatitude is called; getItemView also treats 0 as
     * unknown.
     */
    private double lat = -1, lng = -1;

    public BeautyAdapter(Context context, ArrayList<LocalScenicBean> list) {
        super(context, list);
        this.mList = list;
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_default2v1) // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.ic_default2v1)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.ic_default2v1) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .displayer(new RoundedBitmapDisplayer(
                        (int) context.getResources().getDimension(R.dimen.dimen_10) // 是否设置为圆角，弧度为多少
                )).resetViewBeforeLoading(true) // 设置图片在下载前是否重置，复位
                .build(); // 构建完成

    }

    public void setDatas(ArrayList<LocalScenicBean> datas) {
        // Keeps the passed list object itself as the row source, so items the caller later adds to
        // it appear on the next redraw.
        mList = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemResource() {
        return R.layout.item_beauty;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        LocalScenicBean scenicBean = mList.get(position);
        ImageView iv_bg = holder.getView(R.id.iv_bg);
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_distance = holder.getView(R.id.tv_distance);
        TextView tv_content = holder.getView(R.id.tv_content);

        TextView tag_1 = holder.getView(R.id.tag_1);
        TextView tag_2 = holder.getView(R.id.tag_2);
        TextView tag_3 = holder.getView(R.id.tag_3);
        // Rows are recycled, so all three tags are hidden first; otherwise a row reused from a
        // spot with three labels could keep showing stale ones.
        tag_1.setVisibility(View.GONE);
        tag_2.setVisibility(View.GONE);
        tag_3.setVisibility(View.GONE);
        //图片
        STQApplication.imageLoader.displayImage(MyStringUtils.isHttpUrl(scenicBean.getIcon()), iv_bg, options);
        //名称
        tv_name.setText(scenicBean.getName());
        //内容
        tv_content.setText(scenicBean.getTitle());
        //距离
        if (lat != 0 && lng != 0 && lat != -1 && lng != -1 && !TextUtils.isEmpty(scenicBean.getLatitude()) && !TextUtils.isEmpty(scenicBean.getLongitude())) {
            double endLat = Double.parseDouble(scenicBean.getLatitude());
            double endLng = Double.parseDouble(scenicBean.getLongitude());
            // Division by 1000.0 keeps the metres as a fraction: 12850 m shows as "12.85 km".
            tv_distance.setText(Distance(lng, lat, endLng, endLat) / 1000.0 + " km");
            tv_distance.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, unlike GONE, keeps the distance view's space in the row layout.
            tv_distance.setVisibility(View.INVISIBLE);

        }
        //标签
        if (scenicBean.getTagLables() != null && scenicBean.getTagLables().size() > 0) {
            // Only indexes 0 to 2 have a matching view; labels beyond the third fall through the
            // switch and are not shown.
            for (int i = 0; i < scenicBean.getTagLables().size(); i++) {
                switch (i) {
                    case 0:
                        tag_1.setVisibility(View.VISIBLE);
                        tag_1.setText(scenicBean.getTagLables().get(i));
                        break;
                    case 1:
                        tag_2.setVisibility(View.VISIBLE);
                        tag_2.setText(scenicBean.getTagLables().get(i));
                        break;
                    case 2:
                        tag_3.setVisibility(View.VISIBLE);
                        tag_3.setText(scenicBean.getTagLables().get(i));
                        break;
                }
            }
        }

        return convertView;
    }

    public void setLatitude(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
        // Redraws so that rows bound before the location fix arrived now pick up a distance.
        notifyDataSetChanged();
    }

    /**
     * 经纬度距离
     *
     * @return 单位m
     */
    public int Distance(double long1, double lat1, double long2, double lat2) {
        // Each pair takes longitude before latitude. Example: two points one degree of latitude
        // apart on one meridian give a = π/180 ≈ 0.017453 and b = 0, so d =
        // 2·6378137·asin(sin(0.0087266)) ≈ 111319.5, returned as 111319.
        double a, b, R;
        // 6378137 m is the WGS84 equatorial radius, so the result comes out in metres.
        R = 6378137; // 地球半径
        lat1 = lat1 * Math.PI / 180.0;
        lat2 = lat2 * Math.PI / 180.0;
        a = lat1 - lat2;
        b = (long1 - long2) * Math.PI / 180.0;
        double d;
        double sa2, sb2;
        // Half-angle sines of the latitude and longitude differences; they are squared below
        // inside the haversine term.
        sa2 = Math.sin(a / 2.0);
        sb2 = Math.sin(b / 2.0);
        d = 2 * R
                * Math.asin(Math.sqrt(sa2 * sa2 + Math.cos(lat1) * Math.cos(lat2)
                * sb2 * sb2));
        // The int cast truncates toward zero, dropping any fraction of a metre.
        return (int) d;
    }
}

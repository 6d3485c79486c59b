/*
 * Lists guide entries in a RecyclerView with a title, an optional address, an image and a distance
 * from the user. The distance appears only after setLatitude has supplied a position and the entry
 * carries both coordinates; Distance then computes great-circle metres, which the row shows in
 * kilometres. Taps are not handled here but are forwarded, with the row position, to the
 * CustomOnMenuClick passed in. setDatas and setLatitude both trigger a full rebind.
 */
package com.android.suitaqu.hancheng.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.suitaqu.hancheng.BaseActivity;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.STQApplication;
import com.android.suitaqu.hancheng.commom.listener.CustomOnMenuClick;
import com.android.suitaqu.hancheng.commom.utils.MyStringUtils;
import com.android.suitaqu.hancheng.home.beans.GuideType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public class DiDaoAdapter extends RecyclerView.Adapter<DiDaoAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private ArrayList<GuideType> diDaoBeen;
    private BaseActivity mContext;
    /**
     * -1 marks an unknown position; while either value equals -1, no row shows a distance.
     */
    private double lat = -1, lng = -1;
    private CustomOnMenuClick customOnMenuClick;

    public DiDaoAdapter(ArrayList<GuideType> stretchBeen, Context mContext, CustomOnMenuClick customOnMenuClick) {
        this.mInflater = LayoutInflater.from(mContext);
        this.diDaoBeen = stretchBeen;
        // The cast requires the context to be a BaseActivity; any other Context throws
        // ClassCastException at construction.
        this.mContext = (BaseActivity) mContext;
        this.customOnMenuClick = customOnMenuClick;
        options = new DisplayImageOptions.Builder()

                .showImageOnLoading(R.drawable.default_bg)
                .showImageForEmptyUri(R.drawable.default_bg)
                .showImageOnFail(R.drawable.default_bg)
                .cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).
                        resetViewBeforeLoading(true).
                        build();
    }

    private DisplayImageOptions options;

    @Override
    public DiDaoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_didao, parent,
                false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.iv_image = (ImageView) view.findViewById(R.id.iv_image);
        viewHolder.ll_root = view.findViewById(R.id.ll_root);
        viewHolder.tv_address = (TextView) view.findViewById(R.id.tv_address);
        viewHolder.tv_name = (TextView) view.findViewById(R.id.tv_name);
        viewHolder.tv_distance = (TextView) view.findViewById(R.id.tv_distance);
        return viewHolder;
    }

    public void setDatas(ArrayList<GuideType> diDaoBeen) {
        this.diDaoBeen = diDaoBeen;
        notifyDataSetChanged();
    }

    /**
     * Storing the location and notifying makes every bound row recompute its distance from the new
     * point.
     */
    public void setLatitude(double latitude, double longitude) {
        this.lat = latitude;
        this.lng = longitude;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final DiDaoAdapter.ViewHolder holder, final int position) {
        GuideType term = diDaoBeen.get(position);
        holder.iv_image.getLayoutParams();
        holder.tv_name.setText(term.getTitle());
        // GONE removes the address line's space when there is no address, while the distance view
        // below uses INVISIBLE and keeps its slot.
        if (!TextUtils.isEmpty(term.getAddress())) {
            holder.tv_address.setText(term.getAddress());
            holder.tv_address.setVisibility(View.VISIBLE);
        } else {
            holder.tv_address.setVisibility(View.GONE);
        }

        // getImage must not be null, because replace is called on it directly; every "|" character
        // is stripped before the string goes to MyStringUtils.isHttpUrl.
        STQApplication.imageLoader.displayImage(MyStringUtils.isHttpUrl(term.getImage().replace("|", "")), holder.iv_image, options);
        if (lat != -1 && lng != -1 && !TextUtils.isEmpty(term.getLatitude()) && !TextUtils.isEmpty(term.getLongitude())) {
            // parseDouble throws NumberFormatException for a non-numeric coordinate string, so
            // both fields must hold plain decimal numbers.
            double title_lat = Double.parseDouble(term.getLatitude());
            double title_lng = Double.parseDouble(term.getLongitude());
            // Division by 1000.0 keeps the metres as a fraction, so 1999 m shows as "1.999km".
            holder.tv_distance.setText(Distance(lng, lat, title_lng, title_lat) / 1000.0 + "km");
            holder.tv_distance.setVisibility(View.VISIBLE);
        } else {
            holder.tv_distance.setVisibility(View.INVISIBLE);
        }

        holder.ll_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position captured when this row was bound; the listener is replaced
                // on each bind.
                customOnMenuClick.click(view, position);
            }
        });
    }


    @Override
    public int getItemCount() {
        if (diDaoBeen == null) return 0;
        return diDaoBeen.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name, tv_address, tv_distance;
        ImageView iv_image;
        View ll_root;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 计算经纬度之间的距离
     */
    public int Distance(double long1, double lat1, double long2,
                        double lat2) {
        // Haversine formula: a and b are the latitude and longitude differences in radians, and d
        // is the arc length on a sphere of radius R metres. For two equator points one degree of
        // longitude apart, b ≈ 0.017453 and sb2 ≈ 0.0087265, so d ≈ 111319.5; the int cast
        // truncates this to 111319.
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
        d = 2
                * R
                * Math.asin(Math.sqrt(sa2 * sa2 + Math.cos(lat1) * Math.cos(lat2)
                * sb2 * sb2));
        return (int) d;
    }
}

/*
 * Feeds a RecyclerView of attraction cards, each showing an icon, a name and a voice marker.
 * onCreateViewHolder inflates item_attractions and caches its four views in the ViewHolder once,
 * so onBindViewHolder only fills them from the AttractionsBean at that position. A tap on a card
 * opens Ac_GeoFence with the scenic area given at construction and a one-element list holding the
 * tapped attraction. setDatas swaps the whole list and redraws every row.
 */
package com.android.suitaqu.hancheng.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.utils.AnimateFirstDisplayListener;
import com.android.suitaqu.hancheng.commom.utils.MyStringUtils;
import com.android.suitaqu.hancheng.local.activity.Ac_GeoFence;
import com.android.suitaqu.hancheng.local.beans.AttractionsBean;
import com.android.suitaqu.hancheng.local.beans.LocalScenicBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class AttractionsAdapter extends RecyclerView.Adapter<AttractionsAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private ArrayList<AttractionsBean> types;
    private Context mContext;
    private LocalScenicBean localScenicBean;

    public AttractionsAdapter(Context mContext, ArrayList<AttractionsBean> types, LocalScenicBean localScenicBean) {
        this.mInflater = LayoutInflater.from(mContext);
        this.types = types;
        this.mContext = mContext;
        this.localScenicBean = localScenicBean;
        // The same ic_default2v3 placeholder is shown while loading, for an empty URI and when the
        // load fails. Loaded bitmaps are cached in memory and on disk, and EXIF orientation is
        // honoured.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_default2v3)
                .showImageForEmptyUri(R.mipmap.ic_default2v3)
                .showImageOnFail(R.mipmap.ic_default2v3)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    private DisplayImageOptions options;

    @Override

    public AttractionsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_attractions, parent,
                false);
        ViewHolder viewHolder = new ViewHolder(view);

        viewHolder.root = view.findViewById(R.id.root);
        viewHolder.photo = (ImageView) view.findViewById(R.id.photo);
        viewHolder.tv_title = (TextView) view.findViewById(R.id.tv_title);
        viewHolder.iv_voice = (ImageView) view.findViewById(R.id.iv_voice);
        return viewHolder;
    }

    /**
     * Keeps the caller's list itself rather than a copy. A null list is allowed, because
     * getItemCount reports it as zero rows.
     */
    public void setDatas(ArrayList<AttractionsBean> types) {
        this.types = types;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(AttractionsAdapter.ViewHolder holder, int position) {
        final AttractionsBean attractionsBean = types.get(position);
        ImageLoader.getInstance().displayImage(MyStringUtils.isHttpUrl(attractionsBean.getIcon()), holder.photo, options,
                new AnimateFirstDisplayListener());
        // The active voice icon is shown only when the spot has at least one voice entry; a null
        // list and an empty list both get the icon_scenic_voice_no image.
        if (attractionsBean.getSpotVoiceList() != null && attractionsBean.getSpotVoiceList().size() != 0) {
            holder.iv_voice.setImageResource(R.mipmap.icon_scenic_voice);
        } else {
            holder.iv_voice.setImageResource(R.mipmap.icon_scenic_voice_no);
        }

        holder.tv_title.setText(attractionsBean.getName());
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh list is built on each tap, so the target activity receives exactly the
                // tapped attraction under the "attractions" key, next to the whole scenic area
                // under "data".
                ArrayList<AttractionsBean> arr = new ArrayList<>();
                Intent intent = new Intent(mContext, Ac_GeoFence.class);
                intent.putExtra("data", localScenicBean);
                arr.add(attractionsBean);
                intent.putExtra("attractions", arr);
                mContext.startActivity(intent);

            }
        });
    }


    @Override
    public int getItemCount() {
        // Null guard so an adapter created before any data arrives shows no rows instead of
        // throwing.
        if (types == null) return 0;
        return types.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView photo;
        TextView tv_title;
        ImageView iv_voice;
        View root;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}

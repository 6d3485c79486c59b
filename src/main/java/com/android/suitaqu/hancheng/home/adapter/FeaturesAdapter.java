/*
 * Shows each FeaturesBean as a row of the item_features layout, with its label in tv_title.
 * setDatas replaces the list held in the BaseAdapter field mList and calls notifyDataSetChanged,
 * so the list redraws from the new data.
 */
package com.android.suitaqu.hancheng.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.adapter.BaseAdapter;
import com.android.suitaqu.hancheng.commom.model.ViewHolder;
import com.android.suitaqu.hancheng.home.beans.FeaturesBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public class FeaturesAdapter extends BaseAdapter<FeaturesBean> {

    public FeaturesAdapter(Context context, ArrayList<FeaturesBean> data) {
        super(context, data);
        this.mList = data;
        // Uses ic_default2v3 for loading, an empty URI and failure. Bitmaps are cached in memory
        // and on disk, EXIF orientation is honoured, and the view is cleared before each load.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_default2v3)
                .showImageForEmptyUri(R.mipmap.ic_default2v3)
                .showImageOnFail(R.mipmap.ic_default2v3)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).resetViewBeforeLoading(true).
                        build();
    }

    public void setDatas(ArrayList<FeaturesBean> data) {
        this.mList = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemResource() {
        return R.layout.item_features;
    }

    private DisplayImageOptions options;

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        FeaturesBean featuresBean = mList.get(position);
        TextView tv_title = holder.getView(R.id.tv_title);
        ImageView view = holder.getView(R.id.iv_image);
        tv_title.setText(featuresBean.getLabel());
        return convertView;
    }
}

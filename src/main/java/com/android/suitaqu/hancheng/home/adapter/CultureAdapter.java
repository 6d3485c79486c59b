/*
 * Fills a grid of culture entries, with each cell showing a WenHua item's name over its background
 * image. Tapping the cell's root view opens Ac_ContentWebView with that item's name and content.
 * CultureListAdapter creates one instance per category row, so each instance serves one category's
 * list.
 */
package com.android.suitaqu.hancheng.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.adapter.BaseAdapter;
import com.android.suitaqu.hancheng.commom.model.ViewHolder;
import com.android.suitaqu.hancheng.commom.utils.MyStringUtils;
import com.android.suitaqu.hancheng.home.activity.Ac_ContentWebView;
import com.android.suitaqu.hancheng.home.beans.CultureBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class CultureAdapter extends BaseAdapter<CultureBean.WenHua> {

    public CultureAdapter(Context context, ArrayList<CultureBean.WenHua> data) {
        super(context, data);
        this.mList = data;
        // Placeholder default_bg covers loading, an empty URI and failure. Bitmaps are cached in
        // memory and on disk, EXIF orientation is honoured, and the view is cleared before each
        // load.
        options = new DisplayImageOptions.Builder()

                .showImageOnLoading(R.drawable.default_bg)
                .showImageForEmptyUri(R.drawable.default_bg)
                .showImageOnFail(R.drawable.default_bg)
                .cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).
                        resetViewBeforeLoading(true).
                        build();
    }

    @Override
    public int getItemResource() {
        return R.layout.item_culture;
    }

    private DisplayImageOptions options;

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        // Captured as final so the click listener below opens the entry bound at this position,
        // not whatever the row shows later.
        final CultureBean.WenHua wenHua = mList.get(position);
        View view = holder.getView(R.id.root);
         ImageView iv_bg = holder.getView(R.id.iv_bg);
        TextView tv_name = holder.getView(R.id.tv_name);
        tv_name.setText(wenHua.getName());
        ImageLoader.getInstance().displayImage(MyStringUtils.isHttpUrl(wenHua.getImage()),iv_bg);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the activity from the BaseAdapter context field; the extra keys "title"
                // and "content" are the contract with the activity being started.
                Intent intent = new Intent(context, Ac_ContentWebView.class);
                intent.putExtra("title", wenHua.getName());
                intent.putExtra("content", wenHua.getContent());
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}

/*
 * Binds InfomaytionBean items to item_information rows with an icon, a time string and a title.
 * The constructor builds one DisplayImageOptions that every row shares. setDatas swaps in a new
 * list and asks the view to redraw.
 */
package com.android.suitaqu.hancheng.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.STQApplication;
import com.android.suitaqu.hancheng.commom.adapter.BaseAdapter;
import com.android.suitaqu.hancheng.commom.model.ViewHolder;
import com.android.suitaqu.hancheng.commom.utils.MyStringUtils;
import com.android.suitaqu.hancheng.home.beans.InfomaytionBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public class InformationsAdapter extends BaseAdapter<InfomaytionBean> {

    private DisplayImageOptions options;

    public InformationsAdapter(Context context, ArrayList<InfomaytionBean> list) {
        super(context, list);
        this.mList = list;
        // The same placeholder shows while loading, for an empty URI and on failure. Images are
        // cached in memory and on disk, and EXIF orientation is honoured. The view is cleared
        // before each load, so a reused row does not show another item's picture while the new one
        // loads.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R
                .mipmap.ic_default1v1)
                .showImageForEmptyUri(R.mipmap.ic_default1v1)
                .showImageOnFail(R.mipmap.ic_default1v1).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .resetViewBeforeLoading(true)
                .build();
    }

    @Override
    public int getItemResource() {
        return R.layout.item_information;
    }

    /**
     * Stores the given list itself rather than a copy, so later changes to that list show after
     * the next notifyDataSetChanged.
     */
    public void setDatas(ArrayList<InfomaytionBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public View getItemView(final int position, View convertView, ViewHolder holder) {

        InfomaytionBean infomaytionBean = mList.get(position);

        ImageView iv_icon = holder.getView(R.id.iv_icon);
        TextView tv_attention = holder.getView(R.id.tv_attention);
        TextView tv_date = holder.getView(R.id.tv_date);
        TextView tv_title = holder.getView(R.id.tv_title);

        STQApplication.imageLoader.displayImage(MyStringUtils.isHttpUrl
                (infomaytionBean.getIcon()), iv_icon, options);
        tv_date.setText(infomaytionBean.getTime());
        tv_title.setText(infomaytionBean.getTitle());

        return convertView;
    }
}

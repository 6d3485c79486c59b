/*
 * Binds each AroundBean to a row of the item_around layout. The photo is loaded through the shared
 * STQApplication image loader, and the title, creation date and getYuedu value go into three text
 * views. The list is held in the BaseAdapter field mList and read by position on every bind.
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
import com.android.suitaqu.hancheng.home.beans.AroundBean;

import java.util.ArrayList;

public class AroundAdapter extends BaseAdapter<AroundBean> {


    public AroundAdapter(Context context, ArrayList<AroundBean> data) {
        super(context, data);
        this.mList = data;

    }

    @Override
    public int getItemResource() {
        // Row layout id requested by BaseAdapter; iv_image, tv_title, tv_time and tv_count must
        // all exist in it, because getItemView looks each of them up through the holder.
        return R.layout.item_around;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        ImageView iv_image = holder.getView(R.id.iv_image);
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_time = holder.getView(R.id.tv_time);
        TextView tv_count = holder.getView(R.id.tv_count);
        STQApplication.imageLoader.displayImage(MyStringUtils.isHttpUrl(mList.get(position).getPhoto()),iv_image);
        tv_title.setText(mList.get(position).getTitle());
        tv_time.setText(mList.get(position).getCreateDate());
        tv_count.setText(mList.get(position).getYuedu());
        return convertView;
    }
}

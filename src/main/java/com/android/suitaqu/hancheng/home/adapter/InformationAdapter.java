/*
 * Binds GuideType items to item_information2 rows showing a title, the date part of the creation
 * time and an image loaded through the application-wide image loader. BaseAdapter supplies the row
 * view and its ViewHolder, getItemResource names the layout, and getItemView fills that layout for
 * one position.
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
import com.android.suitaqu.hancheng.home.beans.GuideType;

import java.util.ArrayList;

public class InformationAdapter extends BaseAdapter<GuideType> {
    public InformationAdapter(Context context, ArrayList<GuideType> list) {
        super(context, list);
        this.mList = list;
    }

    @Override
    public int getItemResource() {
        return R.layout.item_information2;
    }

    @Override
    public View getItemView(final int position, View convertView, ViewHolder
            holder) {

        final GuideType guideType = mList.get(position);

        TextView tv_title = holder.getView(R.id.tv_title);
        ImageView iv_image = holder.getView(R.id.iv_image);
        TextView tv_date = holder.getView(R.id.tv_date);

        tv_title.setText(guideType.getTitle());
        // Keeps only the text before the first space, so a value "A B" shows as "时间: A". The
        // creation date must contain a space: without one, indexOf returns -1 and substring(0, -1)
        // throws.
        tv_date.setText("时间: " + guideType.getCreateDate().substring(0,
                guideType.getCreateDate().indexOf(" ")));
        STQApplication.imageLoader.displayImage(MyStringUtils.isHttpUrl
                (guideType.getImage()), iv_image);
        return convertView;
    }
}

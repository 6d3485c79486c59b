/*
 * Lists route types, each with a label and a box icon, and shows exactly one row as selected by
 * index. check moves the selection and redraws, and setData swaps in a new list. Rows are bound
 * through the project's generic base adapter.
 */
package com.android.suitaqu.hancheng.release.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.adapter.BaseAdapter;
import com.android.suitaqu.hancheng.commom.model.ViewHolder;
import com.android.suitaqu.hancheng.release.beans.TypeAndTagBean;

import java.util.ArrayList;

public class RoadTypeAdapter extends BaseAdapter<TypeAndTagBean.RouteType> {
    /**
     * Starts at 0, so the first row appears selected until check is called. An index outside the
     * list marks no row.
     */
    private int index = 0;

    private Context mContext;

    public RoadTypeAdapter(Context ctx, ArrayList<TypeAndTagBean.RouteType> mdata) {
        super(ctx, mdata);
        this.mList = mdata;
        this.mContext = ctx;
    }

    public void setData(ArrayList<TypeAndTagBean.RouteType> mdata) {
        this.mList = mdata;
        notifyDataSetChanged();
    }

    public void check(int i) {
        index = i;
        notifyDataSetChanged();
    }


    @Override
    public int getItemResource() {
        return R.layout.item_road_type;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {

        final TypeAndTagBean.RouteType routeType = mList.get(position);

        final TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        final ImageView iv_pic = (ImageView) holder.getView(R.id.iv_pic);

        tv_name.setText(routeType.getLabel());
        // Only the row matching index gets the selected icon; every other row is reset, because
        // recycled views may still hold it.
        if (position == index) {
            iv_pic.setImageResource(R.mipmap.icon_box_select);
        } else {
            iv_pic.setImageResource(R.mipmap.icon_box);

        }
        return convertView;
    }

}

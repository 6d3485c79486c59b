/*
 * Binds a list of city name strings to item_city rows, always hiding the next arrow because cities
 * have no deeper level; setDatas swaps the list and redraws.
 */
package com.android.suitaqu.hancheng.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.adapter.BaseAdapter;
import com.android.suitaqu.hancheng.commom.model.ViewHolder;

import java.util.ArrayList;

public class CityAdapter extends BaseAdapter<String> {
    public CityAdapter(Context context, ArrayList<String> data) {
        super(context, data);
        mList = data;
    }

    /**
     * Replaces the backing list rather than copying into it, so later changes to the caller's list
     * show up on the next redraw.
     */
    public void setDatas(ArrayList<String> data) {
        mList = data;
        notifyDataSetChanged();
    }

    @Override public int getItemResource() {
        return R.layout.item_city;
    }

    @Override public View getItemView(int position, View convertView, ViewHolder holder) {
        TextView tv_city = holder.getView(R.id.tv_city);
        ImageView iv_next = holder.getView(R.id.iv_next);
            // item_city is shared with ProvinceAdapter, which shows this arrow for provinces that
            // have cities.
            iv_next.setVisibility(View.GONE);
        tv_city.setText(mList.get(position));
        return convertView;
    }
}

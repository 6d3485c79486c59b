/*
 * Lists LocalScenicBean search results, writing only each item's name into the tv_search view of
 * the item_search layout. setDatas replaces the list and redraws the rows, while the views come
 * from the ViewHolder passed into getItemView.
 */
package com.android.suitaqu.hancheng.local.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.adapter.BaseAdapter;
import com.android.suitaqu.hancheng.commom.model.ViewHolder;
import com.android.suitaqu.hancheng.local.beans.LocalScenicBean;

import java.util.ArrayList;

public class SearchAdapter extends BaseAdapter<LocalScenicBean> {

    public SearchAdapter(Context context, ArrayList<LocalScenicBean> data) {
        super(context, data);
        mList = data;
    }

    public void setDatas(ArrayList<LocalScenicBean> data) {
        this.mList = data;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemResource() {
        return R.layout.item_search;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        LocalScenicBean scenicBean = mList.get(position);
        TextView tv_search = (TextView) holder.getView(R.id.tv_search);
        tv_search.setText(scenicBean.getName());

        // Returns the convertView it was given, now filled.
        return convertView;
    }
}

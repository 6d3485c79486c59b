/*
 * Binds ProvinceModel items to item_city rows showing the province name, with the next arrow shown
 * only when the province has cities; setDatas replaces the list and redraws.
 */
package com.android.suitaqu.hancheng.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.adapter.BaseAdapter;
import com.android.suitaqu.hancheng.commom.model.ProvinceModel;
import com.android.suitaqu.hancheng.commom.model.ViewHolder;

import java.util.ArrayList;

public class ProvinceAdapter extends BaseAdapter<ProvinceModel> {
    public ProvinceAdapter(Context context, ArrayList<ProvinceModel> data) {
        super(context, data);
        mList = data;
    }

    /**
     * Ac_Region calls this after parsing the province asset, because the adapter is built before
     * that list exists.
     */
    public void setDatas(ArrayList<ProvinceModel> data) {
        mList = data;
        notifyDataSetChanged();
    }

    @Override public int getItemResource() {
        return R.layout.item_city;
    }

    @Override public View getItemView(int position, View convertView, ViewHolder holder) {
        ProvinceModel province = mList.get(position);
        TextView tv_city = holder.getView(R.id.tv_city);
        ImageView iv_next = holder.getView(R.id.iv_next);
        tv_city.setText(province.getName());
        // A null or empty city list hides the arrow. This matches Ac_Region's click rule, where
        // such a province is submitted directly rather than opening the city screen.
        if (province.getCitys()==null|| province.getCitys().size() == 0)iv_next.setVisibility(View.GONE);
        else iv_next.setVisibility(View.VISIBLE);
        return convertView;
    }
}

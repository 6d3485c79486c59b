/*
 * Lists AMap search results (PoiItem) in item_localpoi rows, one per place, with the title in the
 * name view and the snippet in the address view.
 */
package com.android.suitaqu.hancheng.circle.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.adapter.BaseAdapter;
import com.android.suitaqu.hancheng.commom.model.ViewHolder;

import java.util.ArrayList;

public class LocalPoiAdapter extends BaseAdapter<PoiItem> {

    private boolean isMore = false;

    public LocalPoiAdapter(Context context, ArrayList<PoiItem> data) {
        super(context, data);
        mList = data;
    }


    @Override
    public int getItemResource() {
        return R.layout.item_localpoi;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        // Each row reads its title and snippet from the PoiItem at its position; no click handling
        // is set here.
        PoiItem poiItem = mList.get(position);
        TextView name = holder.getView(R.id.name);
        TextView address = holder.getView(R.id.address);
        name.setText(poiItem.getTitle());
        address.setText(poiItem.getSnippet());
        return convertView;
    }
}

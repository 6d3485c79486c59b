/*
 * Lists TbGateList entries as one line of text each in the item_tickets layout. Each line combines
 * the gate type label and the price per person.
 */
package com.android.suitaqu.hancheng.local.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.adapter.BaseAdapter;
import com.android.suitaqu.hancheng.commom.model.ViewHolder;
import com.android.suitaqu.hancheng.local.beans.TbGateList;

import java.util.ArrayList;

public class TicketsAdapter extends BaseAdapter<TbGateList> {

    public TicketsAdapter(Context context, ArrayList<TbGateList> data) {
        super(context, data);
        mList = data;
    }

    public void setDatas(ArrayList<TbGateList> data) {
        this.mList = data;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemResource() {
        return R.layout.item_tickets;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        // With label Adult and price 50 this gives Adult·50元/每人. A null label or price appears as
        // the text null through string concatenation.
        tv_name.setText(mList.get(position).getGateTypeLabel() + "·" + mList.get(position).getPrice() + "元/每人");
        return convertView;
    }

}

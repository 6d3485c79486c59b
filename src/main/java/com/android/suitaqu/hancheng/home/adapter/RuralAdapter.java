/*
 * Binds RuralBean items to item_rural rows, each holding a category picture and a nested ListView.
 * Every bind creates a fresh RuralListAdapter over the bean's country list. The inner rows, and
 * what happens when one is clicked, come from that inner adapter.
 */
package com.android.suitaqu.hancheng.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.adapter.BaseAdapter;
import com.android.suitaqu.hancheng.commom.model.ViewHolder;
import com.android.suitaqu.hancheng.home.beans.RuralBean;

import java.util.ArrayList;

public class RuralAdapter extends BaseAdapter<RuralBean> {
    public RuralAdapter(Context context, ArrayList<RuralBean> list) {
        super(context, list);
        this.mList = list;
    }

    @Override
    public int getItemResource() {
        return R.layout.item_rural;
    }

    @Override
    public View getItemView(final int position, View convertView, ViewHolder holder) {

        final RuralBean ruralBean = mList.get(position);

        ImageView iv_photo = (ImageView) holder.getView(R.id.iv_photo);
        ListView lv_list = (ListView) holder.getView(R.id.lv_list);

        // A new inner adapter is built on every bind rather than reused, so the nested list always
        // reflects the bean now at this position.
        RuralListAdapter ruralListAdapter = new RuralListAdapter(context, ruralBean.getList());
        lv_list.setAdapter(ruralListAdapter);

        // Country types 1 to 4 each pick one of four background icons. Any other value leaves the
        // background as it was.
        switch (ruralBean.getCountryType()) {
            case 1:
                iv_photo.setBackgroundResource(R.mipmap.village_item_icon_01);
                break;
            case 2:
                iv_photo.setBackgroundResource(R.mipmap.village_item_icon_02);
                break;
            case 3:
                iv_photo.setBackgroundResource(R.mipmap.village_item_icon_03);
                break;
            case 4:
                iv_photo.setBackgroundResource(R.mipmap.village_item_icon_04);
                break;
            default:
                break;
        }

        return convertView;
    }
}

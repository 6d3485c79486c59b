/*
 * Binds NiaoKanBean items to item_niaokan rows of a photo and a name. The photo is a drawable
 * resource id taken from the bean, so no URL loading or caching is involved.
 */
package com.android.suitaqu.hancheng.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.adapter.BaseAdapter;
import com.android.suitaqu.hancheng.commom.model.ViewHolder;
import com.android.suitaqu.hancheng.home.beans.NiaoKanBean;

import java.util.ArrayList;

public class NiaoKanAdapter extends BaseAdapter<NiaoKanBean> {
    public NiaoKanAdapter(Context context, ArrayList<NiaoKanBean> list) {
        super(context, list);
        this.mList = list;
    }

    @Override
    public int getItemResource() {
        return R.layout.item_niaokan;
    }

    @Override
    public View getItemView(final int position, View convertView, ViewHolder
            holder) {

        final NiaoKanBean niaoKanBean = mList.get(position);

        ImageView photo = holder.getView(R.id.photo);
        TextView tv_name = holder.getView(R.id.tv_name);

        // setImageResource takes a resource id, so getPhoto must return a valid drawable id from
        // R.
        photo.setImageResource(niaoKanBean.getPhoto());
        tv_name.setText(niaoKanBean.getName());

        return convertView;
    }
}

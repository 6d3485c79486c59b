/*
 * Binds Panoramic items to item_panoramic rows with an icon and a name. The icon comes from a
 * drawable resource id held by the bean, not from a URL.
 */
package com.android.suitaqu.hancheng.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.adapter.BaseAdapter;
import com.android.suitaqu.hancheng.commom.model.ViewHolder;
import com.android.suitaqu.hancheng.home.beans.Panoramic;

import java.util.ArrayList;

public class PanoramicAdapter extends BaseAdapter<Panoramic> {
    public PanoramicAdapter(Context context, ArrayList<Panoramic> list) {
        super(context, list);
        this.mList = list;
    }

    @Override
    public int getItemResource() {
        return R.layout.item_panoramic;
    }

    @Override
    public View getItemView(final int position, View convertView, ViewHolder holder) {

        final Panoramic panoramic = mList.get(position);

        ImageView iv_icon = (ImageView) holder.getView(R.id.iv_icon);
        TextView title = (TextView) holder.getView(R.id.title);


        // The icon is set straight from local resources on each bind, with none of the placeholder
        // or cache options that the URL-loading adapters use.
        iv_icon.setImageResource(panoramic.getIcon());
        title.setText(panoramic.getName());

        return convertView;
    }
}

/*
 * Binds rural-village entries to rows of the shared item_beautyrural layout, showing each entry's
 * image and title. Images go through the library's default ImageLoader instance with no
 * per-adapter display options, unlike the scenic list's rounded, cached setup.
 */
package com.android.suitaqu.hancheng.beauty.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.adapter.BaseAdapter;
import com.android.suitaqu.hancheng.commom.model.ViewHolder;
import com.android.suitaqu.hancheng.commom.utils.MyStringUtils;
import com.android.suitaqu.hancheng.home.beans.RuralBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class BeautyRuralAdapter extends BaseAdapter<RuralBean.Country> {

    public BeautyRuralAdapter(Context context, ArrayList<RuralBean.Country> list) {
        super(context, list);
        this.mList = list;
    }

    @Override
    public int getItemResource() {
        return R.layout.item_beautyrural;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        RuralBean.Country ruralBean = mList.get(position);
        ImageView iv_photo = holder.getView(R.id.iv_photo);
        TextView title = holder.getView(R.id.title);
        // The raw image address first passes through MyStringUtils.isHttpUrl, and the string it
        // returns is what the loader receives as the image URI.
        ImageLoader.getInstance().displayImage(MyStringUtils.isHttpUrl(ruralBean.getImage()), iv_photo);
        title.setText(ruralBean.getTitle());

        return convertView;
    }
}

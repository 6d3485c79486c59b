/*
 * Binds culture entries to the same item_beautyrural row layout used for rural entries, so both
 * lists look alike. The row title here comes from each entry's name rather than a title field.
 * Images load through the default ImageLoader instance with its default display options.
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
import com.android.suitaqu.hancheng.home.beans.CultureBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class WenHuaAdapter extends BaseAdapter<CultureBean.WenHua> {

    public WenHuaAdapter(Context context, ArrayList<CultureBean.WenHua> list) {
        super(context, list);
        this.mList = list;
    }

    @Override
    public int getItemResource() {
        return R.layout.item_beautyrural;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        // position indexes mList directly, so the list must hold at least position + 1 items
        // whenever this row is bound.
        CultureBean.WenHua wenhua = mList.get(position);
        ImageView iv_photo = holder.getView(R.id.iv_photo);
        TextView title = holder.getView(R.id.title);
        ImageLoader.getInstance().displayImage(MyStringUtils.isHttpUrl(wenhua.getImage()), iv_photo);
        title.setText(wenhua.getName());

        return convertView;
    }
}

/*
 * Renders one row per culture category: a category icon chosen from getCultureType, plus a nested
 * GridView that lists the category's entries through its own CultureAdapter. A new CultureAdapter
 * is created and attached on every bind, so each rebind fills the inner grid from the bean's
 * current list.
 */
package com.android.suitaqu.hancheng.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.adapter.BaseAdapter;
import com.android.suitaqu.hancheng.commom.model.ViewHolder;
import com.android.suitaqu.hancheng.home.beans.CultureBean;

import java.util.ArrayList;

public class CultureListAdapter extends BaseAdapter<CultureBean> {

    public CultureListAdapter(Context context, ArrayList<CultureBean> data) {
        super(context, data);
        this.mList = data;
    }

    @Override
    public int getItemResource() {
        return R.layout.item_culturelist;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        CultureBean cultureBean = mList.get(position);
        ImageView iv_photo = holder.getView(R.id.iv_photo);
        GridView gv_culture = holder.getView(R.id.gv_culture);
        CultureAdapter cultureAdapter = new CultureAdapter(context, cultureBean.getList());
        gv_culture.setAdapter(cultureAdapter);
        // Types 1 to 5 map to culture_item_icon_0 through culture_item_icon_4, so type 3 gets
        // icon_2. Any other value sets no background, and the image view keeps whatever it already
        // shows.
        switch (cultureBean.getCultureType()){
            case 1:
                iv_photo.setBackgroundResource(R.mipmap.culture_item_icon_0);
                break;
            case 2:
                iv_photo.setBackgroundResource(R.mipmap.culture_item_icon_1);
                break;
            case 3:
                iv_photo.setBackgroundResource(R.mipmap.culture_item_icon_2);
                break;
            case 4:
                iv_photo.setBackgroundResource(R.mipmap.culture_item_icon_3);
                break;
            case 5:
                iv_photo.setBackgroundResource(R.mipmap.culture_item_icon_4);
                break;
        }

        return convertView;
    }
}

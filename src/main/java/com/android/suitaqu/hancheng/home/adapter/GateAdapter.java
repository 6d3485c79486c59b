/*
 * Binds each GateBean to a row of item_gate: a background image through the shared STQApplication
 * loader, a type label, a name, the current price, and the old price drawn struck through. Each
 * bind reads the bean at its position from mList and sets every text view, so recycled rows show
 * the current bean's values.
 */
package com.android.suitaqu.hancheng.home.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.STQApplication;
import com.android.suitaqu.hancheng.commom.adapter.BaseAdapter;
import com.android.suitaqu.hancheng.commom.model.ViewHolder;
import com.android.suitaqu.hancheng.commom.utils.MyStringUtils;
import com.android.suitaqu.hancheng.home.beans.GateBean;

import java.util.ArrayList;

public class GateAdapter extends BaseAdapter<GateBean> {

    public GateAdapter(Context context, ArrayList<GateBean> data) {
        super(context, data);
        this.mList = data;
    }

    @Override
    public int getItemResource() {
        return R.layout.item_gate;
    }


    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        GateBean gateBean = mList.get(position);
        ImageView iv_bg = holder.getView(R.id.iv_bg);
        TextView tv_lableType = holder.getView(R.id.tv_lableType);
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_newprice = holder.getView(R.id.tv_newprice);
        TextView tv_oldprice = holder.getView(R.id.tv_oldprice);
        STQApplication.imageLoader.displayImage(MyStringUtils.isHttpUrl(gateBean.getImage()),iv_bg);
        tv_lableType.setText(gateBean.getGateTypeLabel());
        tv_title.setText(gateBean.getName());
        tv_newprice.setText(gateBean.getPrice());
        tv_oldprice.setText(gateBean.getOldPrice());
        // setFlags replaces the paint's whole flag set with this single flag instead of adding to
        // it; the flag is applied again on every bind.
        tv_oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        return convertView;
    }
}

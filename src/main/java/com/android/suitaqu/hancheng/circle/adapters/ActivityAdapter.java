/*
 * Binds ActivityBean items to rows of the item_activity layout. Each row gets a photo loaded
 * through ImageLoader, the activity name, and a status label whose text and colour follow the
 * bean's status code.
 */
package com.android.suitaqu.hancheng.circle.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.circle.models.ActivityBean;
import com.android.suitaqu.hancheng.commom.adapter.BaseAdapter;
import com.android.suitaqu.hancheng.commom.model.ViewHolder;
import com.android.suitaqu.hancheng.commom.utils.MyStringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ActivityAdapter extends BaseAdapter<ActivityBean> {


    public ActivityAdapter(Context context, ArrayList data) {
        super(context, data);
        mList = data;
    }


    @Override
    public int getItemResource() {
        return R.layout.item_activity;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        ActivityBean activityBean = mList.get(position);
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView state = holder.getView(R.id.state);
        ImageView iv_photo = holder.getView(R.id.iv_photo);
        // The photo value goes through MyStringUtils.isHttpUrl, and its result is the URI that
        // ImageLoader loads into iv_photo.
        ImageLoader.getInstance().displayImage(MyStringUtils.isHttpUrl(activityBean.getPhoto()), iv_photo);
        tv_name.setText(activityBean.getName());
        // Status "0" shows the "in progress" text in the primary colour, and "1" shows the "ended"
        // text in the t8f8f8f grey. Any other code sets neither the text nor the colour.
        switch (activityBean.getStatus()){
            case "0":
                state.setText("进行中");
                state.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                break;
            case "1":
                state.setText("已结束");
                state.setTextColor(context.getResources().getColor(R.color.t8f8f8f));
                break;
        }
        return convertView;
    }
}

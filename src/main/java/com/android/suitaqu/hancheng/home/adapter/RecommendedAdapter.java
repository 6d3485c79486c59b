/*
 * Binds RecommendeBean items to item_recommended rows showing a photo loaded from a URL and a
 * name. Some adapters use STQApplication.imageLoader with their own options; this one calls the
 * ImageLoader singleton with no per-call options.
 */
package com.android.suitaqu.hancheng.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.adapter.BaseAdapter;
import com.android.suitaqu.hancheng.commom.model.ViewHolder;
import com.android.suitaqu.hancheng.commom.utils.MyStringUtils;
import com.android.suitaqu.hancheng.home.beans.RecommendeBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * @Description:  头部推荐适配器
 */
public class RecommendedAdapter extends BaseAdapter<RecommendeBean> {
    public RecommendedAdapter(Context context, ArrayList<RecommendeBean> list) {
        super(context, list);
        this.mList = list;
    }

    @Override
    public int getItemResource() {
        return R.layout.item_recommended;
    }

    @Override
    public View getItemView(final int position, View convertView, ViewHolder holder) {

        final RecommendeBean recommendeBean = mList.get(position);

        ImageView iv_photo = (ImageView) holder.getView(R.id.iv_photo);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);

        // The image string passes through MyStringUtils.isHttpUrl, and its result is used as the
        // URI. No DisplayImageOptions are given, so the loader's configured defaults decide
        // placeholders and caching.
        ImageLoader.getInstance().displayImage(MyStringUtils.isHttpUrl
                (recommendeBean.getImg()), iv_photo);
        tv_name.setText(recommendeBean.getName());

        return convertView;
    }
}

/*
 * Shows collected routes in item_collection rows, each with a cover image and a title. Display
 * options are built once in the constructor, and setDatas swaps the list and redraws.
 */
package com.android.suitaqu.hancheng.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.STQApplication;
import com.android.suitaqu.hancheng.commom.adapter.BaseAdapter;
import com.android.suitaqu.hancheng.commom.model.ViewHolder;
import com.android.suitaqu.hancheng.commom.utils.MyStringUtils;
import com.android.suitaqu.hancheng.home.beans.RouteBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

/**
 * Collection列表 的adapter
 */

@SuppressWarnings("unchecked") public class RouteCollectionAdapter extends BaseAdapter<RouteBean> {

    /**
     * Built once in the constructor and reused for every row's image load.
     */
    private DisplayImageOptions options;

    public RouteCollectionAdapter(Context context, ArrayList<RouteBean> data) {
        super(context, data);
        this.mList = data;
        // A single wide placeholder covers loading, an empty URI and failure. Memory and disk
        // caching and EXIF orientation are on, and the view is reset before loading so a recycled
        // row does not show the previous route's image.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.ic_default2v1) // 设置图片Uri为空或是错误的时候显示的图片
            .showImageForEmptyUri(R.mipmap.ic_default2v1).showImageOnFail(R.mipmap.ic_default2v1).cacheInMemory(true) // 设置下载的图片是否缓存在内存中
            .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
            .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
            .resetViewBeforeLoading(true).build(); // 构建完成
    }


    /**
     * Replaces the list reference rather than copying it, then redraws.
     */
    public void setDatas(ArrayList<RouteBean> data) {
        this.mList = data;
        notifyDataSetChanged();
    }

    @Override public int getItemResource() {
        return R.layout.item_collection;
    }

    @Override public View getItemView(int position, View convertView, ViewHolder holder) {
        final RouteBean routeBean = mList.get(position);

        ImageView iv_bg = (ImageView) holder.getView(R.id.iv_bg);

        TextView tv_name = (TextView) holder.getView(R.id.tv_name);

        // The route photo goes through MyStringUtils.isHttpUrl, and its result is loaded into
        // iv_bg through the application-wide imageLoader.
        STQApplication.imageLoader.displayImage(
            MyStringUtils.isHttpUrl(routeBean.getPhoto()), iv_bg, options);

        tv_name.setText(routeBean.getTitle());

        return convertView;
    }
}

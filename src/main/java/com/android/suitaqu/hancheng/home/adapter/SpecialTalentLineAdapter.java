/*
 * Binds RouteBean routes to item_special_talent_line rows with a rounded background picture, a
 * name and up to three tag labels joined by slashes. The constructor builds one
 * DisplayImageOptions for all rows, and setDatas replaces the list and redraws. In getItemView,
 * each later tag appends "/" to the label before it, so slashes appear only between tags that are
 * shown.
 */
package com.android.suitaqu.hancheng.home.adapter;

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
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

/**
 * @Description: 特色人才线路
 */
public class SpecialTalentLineAdapter extends BaseAdapter<RouteBean> {
    DisplayImageOptions options;

    public SpecialTalentLineAdapter(Context context, ArrayList<RouteBean> list) {
        super(context, list);
        this.mList = list;
        // One placeholder serves loading, an empty URI and failure, and images are cached in
        // memory and on disk. RoundedBitmapDisplayer rounds the corners with a radius of dimen_5,
        // which getDimension converts to pixels and the cast truncates to int.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R
                .mipmap.ic_default2v1)
                .showImageForEmptyUri(R.mipmap.ic_default2v1)
                .showImageOnFail(R.mipmap.ic_default2v1).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(
                        (int) context.getResources().getDimension(R.dimen
                                .dimen_5)
                )).resetViewBeforeLoading(true)
                .build();
    }

    /**
     * Keeps the passed list itself, so later edits to it appear after the next
     * notifyDataSetChanged.
     */
    public void setDatas(ArrayList<RouteBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemResource() {
        return R.layout.item_special_talent_line;
    }

    @Override
    public View getItemView(final int position, View convertView, ViewHolder holder) {

        final RouteBean routeBean = mList.get(position);

        ImageView iv_bg = holder.getView(R.id.iv_bg);
        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        TextView tv_label = (TextView) holder.getView(R.id.tv_label);
        TextView tv_label1 = (TextView) holder.getView(R.id.tv_label1);
        TextView tv_label2 = (TextView) holder.getView(R.id.tv_label2);

        // Hidden first so a row view bound earlier does not keep labels from another route. Each
        // label is shown again only if a tag fills it.
        tv_label.setVisibility(View.GONE);
        tv_label1.setVisibility(View.GONE);
        tv_label2.setVisibility(View.GONE);

        STQApplication.imageLoader.displayImage(MyStringUtils.isHttpUrl(routeBean.getPhoto
                ()), iv_bg, options);
        tv_title.setText(routeBean.getName());

        if (routeBean.getTagLables() != null && routeBean
                .getTagLables().size() > 0) {
            for (int i = 0; i < routeBean
                    .getTagLables().size(); i++) {
                // Example for tags [x, y, z]: at i=0 tv_label becomes "x"; at i=1 tv_label becomes
                // "x/" and tv_label1 "y"; at i=2 tv_label1 becomes "y/" and tv_label2 "z". With
                // two tags the last label has no slash, and tags past the third are ignored.
                switch (i) {
                    case 0:
                        tv_label.setVisibility(View.VISIBLE);
                        tv_label.setText(routeBean
                                .getTagLables().get(i));
                        tv_label.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        tv_label1.setVisibility(View.VISIBLE);
                        tv_label.setText(tv_label
                                .getText() + "/");
                        tv_label1.setText(routeBean
                                .getTagLables().get(i));
                        tv_label1.setVisibility(View.VISIBLE);
                        break;

                    case 2:
                        tv_label2.setVisibility(View.VISIBLE);
                        tv_label1.setText
                                (tv_label1.getText()
                                        + "/");
                        tv_label2.setText
                                (routeBean
                                        .getTagLables()
                                        .get(i));
                        tv_label2.setVisibility(View
                                .VISIBLE);
                        break;

                }
            }
        }

        return convertView;
    }
}

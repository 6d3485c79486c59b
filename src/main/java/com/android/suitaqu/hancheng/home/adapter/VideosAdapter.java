/*
 * Binds VideoBean items to rows that show a name and an icon image. The image loads through the
 * ImageLoader singleton using the shared STQApplication.getOptions() settings, and setDatas
 * replaces the whole list and redraws.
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
import com.android.suitaqu.hancheng.found.beans.VideoBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 类描述：视频适配器
 */
public class VideosAdapter extends BaseAdapter<VideoBean> {

    public VideosAdapter(Context context, ArrayList<VideoBean> data) {
        super(context,data);
        mList = data;
    }

    @Override
    public int getItemResource() {
        return R.layout.item_videos;
    }

    /**
     * The list is stored, not copied, so later changes to it appear after the next redraw.
     */
    public void setDatas(ArrayList<VideoBean> data){
        mList=data;
        notifyDataSetChanged();
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        // position must fall within the current mList.
        VideoBean videoBean =mList.get(position);
        TextView tv_name = (TextView)holder.getView(R.id.tv_name);
        ImageView iv_bg=(ImageView)holder.getView(R.id.iv_bg);
        tv_name.setText(videoBean.getName());
        ImageLoader.getInstance().displayImage(MyStringUtils.isHttpUrl(videoBean.getIcon()),iv_bg, STQApplication.getOptions());
        return convertView;
    }

}

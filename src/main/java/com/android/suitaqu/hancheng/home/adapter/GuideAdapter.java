/*
 * Lists scenic areas, with each row showing the area name, its getTitle text as a subtitle, and a
 * full-view picture with rounded corners. The picture is loaded through the ImageLoader singleton,
 * using options built once in the constructor and a new AnimateFirstDisplayListener on each bind.
 */
package com.android.suitaqu.hancheng.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.adapter.BaseAdapter;
import com.android.suitaqu.hancheng.commom.model.ViewHolder;
import com.android.suitaqu.hancheng.commom.utils.AnimateFirstDisplayListener;
import com.android.suitaqu.hancheng.commom.utils.MyStringUtils;
import com.android.suitaqu.hancheng.local.beans.LocalScenicBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class GuideAdapter extends BaseAdapter<LocalScenicBean> {
    public GuideAdapter(Context context, ArrayList<LocalScenicBean> data) {
        super(context, data);
        this.mList = data;
        // The corner radius comes from dimen_15. getDimension returns it in pixels for the current
        // screen density, and the cast drops the fraction, so 22.5 px becomes 22. The
        // ic_default2v3 placeholder covers loading, an empty URI and failure, and bitmaps are
        // cached in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_default2v3)
                .showImageForEmptyUri(R.mipmap.ic_default2v3)
                .showImageOnFail(R.mipmap.ic_default2v3)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer((int) context.getResources().getDimension(R.dimen.dimen_15)))
                .build();
    }

    @Override
    public int getItemResource() {
        return R.layout.item_guide;
    }

    private DisplayImageOptions options;

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        LocalScenicBean localScenicBean = mList.get(position);
        TextView title = holder.getView(R.id.title);
        TextView content = holder.getView(R.id.content);
        ImageView handpainted = holder.getView(R.id.handpainted);

        title.setText(localScenicBean.getName());
        content.setText(localScenicBean.getTitle());
        ImageLoader.getInstance().displayImage(MyStringUtils.isHttpUrl(localScenicBean.getFullViewPic()),handpainted,options,new AnimateFirstDisplayListener());
        return convertView;
    }
}

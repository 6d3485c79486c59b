/*
 * Shows one photo per item from PhotoBean URLs. The constructor sets the backing list, and
 * setDatas replaces it and asks the view to redraw.
 */
package com.android.suitaqu.hancheng.local.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.STQApplication;
import com.android.suitaqu.hancheng.commom.adapter.BaseAdapter;
import com.android.suitaqu.hancheng.commom.model.ViewHolder;
import com.android.suitaqu.hancheng.commom.utils.MyStringUtils;
import com.android.suitaqu.hancheng.local.beans.PhotoBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public class PhotoAdapter extends BaseAdapter<PhotoBean> {
    DisplayImageOptions options;

    public PhotoAdapter(Context context, ArrayList<PhotoBean> datas) {
        super(context, datas);
        mList=datas;
        // Photos use the ic_default1v1 placeholder for loading, an empty URI and failure. They are
        // cached in memory and on disk and, unlike the rounded avatars and icons, get no
        // displayer.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_default1v1)
                .showImageForEmptyUri(R.mipmap.ic_default1v1)
                .showImageOnFail(R.mipmap.ic_default1v1)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .resetViewBeforeLoading(true)
                .build();
    }

    public void setDatas(ArrayList<PhotoBean> datas) {
        mList=datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemResource() {
        return R.layout.item_photo;
    }

    @Override
    public View getItemView(int i, View view, ViewHolder viewHolder) {
        PhotoBean photoBean=mList.get(i);

        ImageView iv_photo=viewHolder.getView(R.id.iv_photo);

        // The URL passes through MyStringUtils.isHttpUrl first. resetViewBeforeLoading clears a
        // reused view so an older photo does not linger while the new one loads.
        STQApplication.imageLoader.displayImage(MyStringUtils.isHttpUrl(photoBean.getPhotoUrl()),iv_photo,options);
        return view;
    }
}

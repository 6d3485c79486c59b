/*
 * Shows a list of photo addresses as grid cells of item_circlr_photo. Each is loaded through
 * ImageLoader with adapter-wide display options and a first-display animation listener.
 */
package com.android.suitaqu.hancheng.circle.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.adapter.BaseAdapter;
import com.android.suitaqu.hancheng.commom.model.ViewHolder;
import com.android.suitaqu.hancheng.commom.utils.AnimateFirstDisplayListener;
import com.android.suitaqu.hancheng.commom.utils.MyStringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class PhotoAdapter extends BaseAdapter<String> {
    private DisplayImageOptions options;

    public PhotoAdapter(Context context, ArrayList<String> data) {
        super(context, data);
        mList = data;
        // Built once per adapter and reused for every cell. The ic_default1v1 image stands in
        // while loading, for an empty URI and on failure. Images are cached in memory and on disk,
        // and EXIF data such as orientation is applied.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_default1v1) // resource or drawable
                .showImageForEmptyUri(R.mipmap.ic_default1v1) // resource or drawable
                .showImageOnFail(R.mipmap.ic_default1v1) // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }


    @Override
    public int getItemResource() {
        return R.layout.item_circlr_photo;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        ImageView iv_photo = holder.getView(R.id.iv_photo);
        // A new AnimateFirstDisplayListener is created for each bind. The address first goes
        // through MyStringUtils.isHttpUrl, and the result is the URI that gets loaded.
        ImageLoader.getInstance().displayImage(MyStringUtils.isHttpUrl(mList.get(position)), iv_photo, options,
                new AnimateFirstDisplayListener());
        return convertView;
    }
}

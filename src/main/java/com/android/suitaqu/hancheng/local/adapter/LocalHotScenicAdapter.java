/*
 * Fills the rows of a hot scenic spot list from AttractionsBean items. Each row shows the spot
 * name, its icon with rounded corners, and a voice marker when the spot has voice entries.
 */
package com.android.suitaqu.hancheng.local.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.adapter.BaseAdapter;
import com.android.suitaqu.hancheng.commom.model.ViewHolder;
import com.android.suitaqu.hancheng.commom.utils.MyStringUtils;
import com.android.suitaqu.hancheng.local.beans.AttractionsBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class LocalHotScenicAdapter extends BaseAdapter<AttractionsBean> {
    private DisplayImageOptions op;

    public LocalHotScenicAdapter(Context context, ArrayList<AttractionsBean> datas) {
        super(context, datas);
        mList=datas;
        // Icons use the ic_default2v3 placeholder while loading, for an empty URI and on failure.
        // They are cached in memory and on disk and drawn with corners rounded to the dimen_10
        // size in pixels.
        op = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_default2v3)
                .showImageForEmptyUri(R.mipmap.ic_default2v3)
                .showImageOnFail(R.mipmap.ic_default2v3)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .resetViewBeforeLoading(true)
                .displayer(new RoundedBitmapDisplayer((int) context.getResources().getDimension(R.dimen.dimen_10)))
                .build();
    }

    @Override
    public int getItemResource() {
        return R.layout.item_localhotscenic;
    }

    @Override
    public View getItemView(int i, View view, ViewHolder viewHolder) {
        AttractionsBean localHotScenic=mList.get(i);
        ImageView iv_scenic=viewHolder.getView(R.id.iv_scenic);
        ImageView iv_voice=viewHolder.getView(R.id.iv_voice);
        TextView tv_title=viewHolder.getView(R.id.tv_title);

        tv_title.setText(localHotScenic.getName());
        // The icon goes through the ImageLoader singleton, with the URL first passed through
        // MyStringUtils.isHttpUrl.
        ImageLoader.getInstance().displayImage(MyStringUtils.isHttpUrl(localHotScenic.getIcon()), iv_scenic, op);
        // Both branches set visibility because a reused row keeps the marker state of the spot it
        // showed before. A null or empty voice list hides the marker with GONE, which also removes
        // its space.
        if(localHotScenic.getSpotVoiceList()!=null && localHotScenic.getSpotVoiceList().size() != 0){
            iv_voice.setVisibility(View.VISIBLE);
        }else{
            iv_voice.setVisibility(View.GONE);
        }
        return view;
    }
}

/*
 * Feeds a RecyclerView with PlaynowBean items, each shown as a caption and a rounded image.
 * onCreateViewHolder inflates item_sharenow and looks up the child views once, storing them in the
 * holder. onBindViewHolder reuses those views to set the text, start the image load and route a
 * click on the row's root view to the CustomOnMenuClick passed in. setDatas replaces the list and
 * refreshes every item.
 */
package com.android.suitaqu.hancheng.local.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.listener.CustomOnMenuClick;
import com.android.suitaqu.hancheng.commom.utils.MyStringUtils;
import com.android.suitaqu.hancheng.local.beans.PlaynowBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class PlaynowAdapter extends RecyclerView.Adapter<PlaynowAdapter.ViewHolder>{


    /**
     * Holds the child views found in onCreateViewHolder. The constructor only passes the row view
     * to the base class, so the fields stay null until that method sets them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name;

        ImageView iv_image;

        View root;

        public ViewHolder(View arg0) {
            super(arg0);
        }
    }
    private CustomOnMenuClick onMenuClick;

    private LayoutInflater mInflater;
    DisplayImageOptions options;
    private Context mContext;
    private ArrayList<PlaynowBean> stretchBeen;

    public PlaynowAdapter(Context context, ArrayList<PlaynowBean> datas,CustomOnMenuClick onMenuClick){
        mInflater = LayoutInflater.from(context);
        stretchBeen=datas;
        this.onMenuClick=onMenuClick;
        mContext=context;
        // Unlike the other adapters' image options, these cache neither in memory nor on disk, so
        // each bind loads the image again. Corners are rounded to the dimen_20 size in pixels.
        options=new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_default2v3)
                .showImageForEmptyUri(R.mipmap.ic_default2v3)
                .showImageOnFail(R.mipmap.ic_default2v3)
                .cacheInMemory(false)
                .cacheOnDisk(false)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer((int) mContext.getResources().getDimension(R.dimen.dimen_20)))
                .resetViewBeforeLoading(true)
                .build();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies item_sharenow's layout params while
        // leaving the attaching to the RecyclerView.
        View view=mInflater.inflate(R.layout.item_sharenow, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.tv_name=(TextView) view.findViewById(R.id.tv_name);
        viewHolder.iv_image=(ImageView) view.findViewById(R.id.iv_image);
        viewHolder.root=view.findViewById(R.id.root);
        return viewHolder;
    }

    public void setDatas(ArrayList<PlaynowBean> data){
        stretchBeen=data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final PlaynowBean term = stretchBeen.get(position);
        holder.tv_name.setText(term.getMsg());

        ImageLoader.getInstance().displayImage(MyStringUtils.isHttpUrl(term.getPhotoUrl()),holder.iv_image,options);
        //调用外部接口设置监听事件，这里所点击的是子界面的 root，所以用 root 作为点击的监听
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler receives the clicked root view and the position captured when this
                // row was bound.
                onMenuClick.click(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so the adapter can be attached before any data is set.
        return stretchBeen == null ? 0 : stretchBeen.size();
    }
}

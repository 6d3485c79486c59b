/*
 * Binds a list of AttractionsBean items to RecyclerView rows. Each row shows a name, a rounded
 * icon loaded through the shared STQApplication.imageLoader, and a voice marker when the item has
 * spot voice entries. Views are looked up once per holder in onCreateViewHolder and filled on each
 * bind. Row clicks go, with their position, to the CustomOnMenuClick given at construction.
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
import com.android.suitaqu.hancheng.STQApplication;
import com.android.suitaqu.hancheng.commom.listener.CustomOnMenuClick;
import com.android.suitaqu.hancheng.commom.utils.MyStringUtils;
import com.android.suitaqu.hancheng.local.beans.AttractionsBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class ScenicAdapter extends RecyclerView.Adapter<ScenicAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private ArrayList<AttractionsBean> stretchBeen;
    /**
     * Image options are built once in the constructor and shared by every row.
     */
    DisplayImageOptions options;
    private CustomOnMenuClick onMenuClick;
    private Context mContext;

    public ScenicAdapter(Context mContext, ArrayList<AttractionsBean> stretchBeen, CustomOnMenuClick onMenuClick) {
        mInflater = LayoutInflater.from(mContext);
        this.stretchBeen = stretchBeen;
        this.onMenuClick = onMenuClick;
        this.mContext = mContext;
        // One placeholder covers loading, an empty URI and failure. The corner radius is dimen_20
        // in pixels, truncated to int. resetViewBeforeLoading clears a recycled ImageView so it
        // never shows the previous row's picture while loading.
        options = new DisplayImageOptions
                .Builder()
                .showImageOnLoading(R.mipmap.ic_default2v1) // resource or drawable
                .showImageForEmptyUri(R.mipmap.ic_default2v1) // resource or drawable
                .showImageOnFail(R.mipmap.ic_default2v1) // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(((int) mContext.getResources().getDimension(R.dimen.dimen_20))))
                .resetViewBeforeLoading(true)
                .build();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_senic, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.tv_name = (TextView) view.findViewById(R.id.tv_name);
        viewHolder.iv_image = (ImageView) view.findViewById(R.id.iv_image);
        viewHolder.root = view.findViewById(R.id.root);
        viewHolder.iv_voice = (ImageView) view.findViewById(R.id.iv_voice);
        return viewHolder;
    }

    public void setDatas(ArrayList<AttractionsBean> stretchBeen) {
        this.stretchBeen = stretchBeen;
        // Only the list reference is swapped; all rows are then redrawn.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final AttractionsBean term = stretchBeen.get(position);
        holder.tv_name.setText(term.getName());
        STQApplication.imageLoader.displayImage(MyStringUtils.isHttpUrl(term.getIcon()), holder.iv_image, options);
        // Both branches set visibility because holders are reused. A holder that last showed an
        // item with voices must be hidden again for a null or empty list.
        if (term.getSpotVoiceList() == null || term.getSpotVoiceList().size() == 0) {
            holder.iv_voice.setVisibility(View.GONE);
        } else {
            holder.iv_voice.setVisibility(View.VISIBLE);
        }
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the index captured when this row was bound.
                onMenuClick.click(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter works before any data arrives.
        return stretchBeen == null ? 0 : stretchBeen.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        ImageView iv_image, iv_voice;
        View root;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}

/*
 * Feeds a RecyclerView of guide cards, each showing a title and an image. onCreateViewHolder
 * inflates item_home and caches its three views once. onBindViewHolder fills them from the
 * GuideType at that position and sets a tap handler that opens Ac_Traffic. setDatas replaces the
 * list and redraws all rows, and a null list yields no rows.
 */
package com.android.suitaqu.hancheng.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.utils.MyStringUtils;
import com.android.suitaqu.hancheng.home.activity.Ac_Traffic;
import com.android.suitaqu.hancheng.home.beans.GuideType;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private ArrayList<GuideType> types;
    private Context mContext;

    public HomeAdapter(Context mContext, ArrayList<GuideType> types) {
        this.mInflater = LayoutInflater.from(mContext);
        this.types = types;
        this.mContext = mContext;
    }


    @Override

    public HomeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_home, parent,
                false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.photo = (ImageView) view.findViewById(R.id.photo);
        viewHolder.title = (TextView) view.findViewById(R.id.title);
        viewHolder.root = view.findViewById(R.id.root);
        return viewHolder;
    }

    public void setDatas(ArrayList<GuideType> types) {
        this.types = types;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(HomeAdapter.ViewHolder holder, int position) {
        final GuideType type = types.get(position);
        holder.title.setText(type.getTitle());
        // Loaded without options, so the image loader's default display settings apply rather than
        // placeholders like those set elsewhere in this package.
        ImageLoader.getInstance().displayImage(MyStringUtils.isHttpUrl(type.getImage()), holder.photo);
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity gets the title and content as separate strings, plus the whole
                // GuideType under "data". Passing the bean this way compiles only because
                // GuideType is Serializable or Parcelable.
                Intent intent = new Intent(mContext, Ac_Traffic.class);
                intent.putExtra("title", type.getTitle());
                intent.putExtra("content", type.getContent());
                intent.putExtra("data", type);
                mContext.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        // Null guard so an adapter built before data arrives reports zero items instead of
        // throwing.
        if (types == null) return 0;
        return types.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView photo;
        TextView title;
        View root;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}

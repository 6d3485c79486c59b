/*
 * RecyclerView adapter that shows TypeBean entries as an icon with a title. It reports taps on a
 * row's root view, with the row position, to the CustomOnMenuClick passed in. Views are looked up
 * once per holder in onCreateViewHolder and filled in onBindViewHolder, and setDatas swaps the
 * list and redraws.
 */
package com.android.suitaqu.hancheng.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.listener.CustomOnMenuClick;
import com.android.suitaqu.hancheng.home.beans.TypeBean;

import java.util.ArrayList;

public class TypeAdapter extends RecyclerView.Adapter <TypeAdapter.ViewHolder>{
        /**
         * Holds the three views found in onCreateViewHolder. Its fields are null until that method
         * sets them.
         */
        public static class ViewHolder extends  RecyclerView.ViewHolder{
            ImageView photo;
            TextView title;
            View root;

            public ViewHolder(View arg0){
                super(arg0);
            }
        }
    public TypeAdapter(Context mContext,ArrayList <TypeBean> types,CustomOnMenuClick onMenuClick){
        mInflater =LayoutInflater.from(mContext);
        this.types=types;
        this.onMenuClick=onMenuClick;
        this.mContext=mContext;
    }
    private CustomOnMenuClick onMenuClick;
    private ArrayList <TypeBean> types;
    private LayoutInflater mInflater;
    private Context mContext;

    @Override
    public TypeAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view=mInflater.inflate(R.layout.item_type,viewGroup,false);
        ViewHolder viewHolder=new ViewHolder(view);
        viewHolder.photo=(ImageView) view.findViewById(R.id.photo);
        viewHolder.title=(TextView) view.findViewById(R.id.title);
        viewHolder.root=view.findViewById(R.id.root);
        return viewHolder;
    }

    public void setDatas(ArrayList <TypeBean> types){
        this.types=types;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        TypeBean type=types.get(position);
        // The TypeBean id is used directly as a drawable resource id, so it must name an image
        // resource.
        holder.photo.setImageResource(type.getId());
        holder.title.setText(type.getTitle());
        // A new listener is set on each bind, carrying the position from that bind.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMenuClick.click(v,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so the adapter can exist before any data is set.
        return types == null ? 0
                : types.size();
    }


}

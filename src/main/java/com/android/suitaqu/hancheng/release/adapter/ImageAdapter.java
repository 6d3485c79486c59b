/*
 * Adapter for a photo picker of up to nine images. Each path gets a thumbnail with an iv_down
 * control, and while there are fewer than nine a trailing cell shows iv_photobg instead. setImages
 * replaces the list and redraws. A tap on iv_down passes the view and the row position to the
 * CustomOnMenuClick.
 */
package com.android.suitaqu.hancheng.release.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.STQApplication;
import com.android.suitaqu.hancheng.commom.listener.CustomOnMenuClick;

import java.util.ArrayList;

public class ImageAdapter extends BaseAdapter {
    private ArrayList<String> images;

    private CustomOnMenuClick customOnMenuClick;
    private Context mContext;


    /**
     * images stays null until setImages is called, so at first the adapter shows only the single
     * iv_photobg cell.
     */
    public ImageAdapter(ArrayList<String> imags, Context ctx, CustomOnMenuClick customOnMenuClick) {
        mContext = ctx;
        this.customOnMenuClick = customOnMenuClick;

    }

    public void setImages(ArrayList<String> imag) {
        images = imag;

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Counts: null gives 1 and four paths give 5. At nine or more there is no extra cell, so
        // nine paths give 9.
        if (images == null) {
            return 1;
        } else if (images.size() < 9) {
            return images.size() + 1;
        } else {
            return images.size();
        }
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_photo_sel, null);
            holder.iv_photo = view.findViewById(R.id.iv_photo);
            holder.iv_down =view.findViewById(R.id.iv_down);
            holder.iv_photobg =  view.findViewById(R.id.iv_photobg);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();

        }

        // With no list, the only cell is the iv_photobg cell.
        if (images == null) {
            holder.iv_photobg.setVisibility(View.VISIBLE);
            holder.iv_photo.setVisibility(View.GONE);
            holder.iv_down.setVisibility(View.GONE);
        } else {
            if (images.size() < 9) {
                // Position equal to the size is the extra trailing cell; e.g. with 3 paths,
                // position 3.
                if (position == images.size()) {
                    holder.iv_photobg.setVisibility(View.VISIBLE);
                    holder.iv_photo.setVisibility(View.GONE);
                    holder.iv_down.setVisibility(View.GONE);
                } else {
                    holder.iv_photobg.setVisibility(View.GONE);
                    holder.iv_photo.setVisibility(View.VISIBLE);
                    STQApplication.imageLoader.displayImage("file://" + images.get(position), holder.iv_photo);
                    holder.iv_down.setVisibility(View.VISIBLE);
                }
            } else {
                holder.iv_photobg.setVisibility(View.GONE);
                holder.iv_photo.setVisibility(View.VISIBLE);
                STQApplication.imageLoader.displayImage("file://" + images.get(position), holder.iv_photo);
                holder.iv_down.setVisibility(View.VISIBLE);
            }
        }

        // Set on every bind, so a recycled view reports its current position rather than the one
        // it was first built for.
        holder.iv_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customOnMenuClick.click(view, position);
            }
        });
        return view;
    }

    class ViewHolder {
        ImageView iv_photo;
        ImageView iv_photobg, iv_down;
    }
}

/*
 * Drives a grid for picking up to nine local images. setImages swaps in the path list and
 * refreshes the grid. getCount adds a trailing "add" cell while fewer than nine images are chosen.
 * getView shows in each cell either that add cell (iv_photobg) or a loaded image (iv_photo).
 */
package com.android.suitaqu.hancheng.circle.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.suitaqu.hancheng.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ImageSelectAdapter extends BaseAdapter {
    private ArrayList<String> images;
    private Context mContext;

    public ImageSelectAdapter(Context context) {
        mContext = context;
    }

    /**
     * The list is kept by reference, and notifyDataSetChanged makes the grid query getCount and
     * getView again.
     */
    public void setImages(ArrayList<String> images) {
        this.images = images;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // an extra "add" cell is shown until 9 images are selected
        if (images == null) {
            // With no list yet, only the add cell is shown.
            return 1;
        } else if (images.size() < 9) {
            // For example, 3 images give 4 cells: positions 0 to 2 are images and 3 is the add
            // cell. At 9 images the count equals the size, and the add cell disappears.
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A new cell inflates item_photo_selest and caches both image views in a ViewHolder tag,
        // so reused cells skip findViewById.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.item_photo_selest, null);
            holder.iv_photo = (ImageView) view.findViewById(R.id.iv_photo);
            holder.iv_photobg = (ImageView) view.findViewById(R.id.iv_photobg);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (images == null) {
            holder.iv_photobg.setVisibility(View.VISIBLE);
            holder.iv_photo.setVisibility(View.GONE);
        } else {
            if (images.size() < 9) {
                // The position equal to the list size is the trailing add cell.
                if (position == images.size()) {
                    holder.iv_photobg.setVisibility(View.VISIBLE);
                    holder.iv_photo.setVisibility(View.GONE);
                } else {
                    holder.iv_photobg.setVisibility(View.GONE);
                    holder.iv_photo.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage("file://" + images.get(position), holder.iv_photo);
                }
            }else{
                holder.iv_photobg.setVisibility(View.GONE);
                holder.iv_photo.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage("file://" + images.get(position), holder.iv_photo);
            }
        }
        return view;
    }

    class ViewHolder {
        ImageView iv_photo;
        ImageView iv_photobg;
    }
}

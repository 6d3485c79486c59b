/*
 * Generic list adapter; subclasses supply a row layout and fill a row through its ViewHolder.
 * getView inflates the layout only when no recycled row is offered, and attaches a new holder as
 * that row's tag. Recycled rows reuse their holder, so view lookups by id happen once per row
 * view.
 */
package com.android.suitaqu.hancheng.commom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.suitaqu.hancheng.commom.model.ViewHolder;

import java.util.ArrayList;

/**
 * List adapter over mList: a row is getItemResource() inflated once, then filled by getItemView.
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {
    protected Context context;
    protected ArrayList<T> mList;

    public BaseAdapter(Context context, ArrayList<T> list) {
        this.context = context;
        mList = list;
    }

    public abstract int getItemResource();

    public abstract View getItemView(int position, View convertView, ViewHolder holder);

    public void setList(ArrayList<T> list) {
        // The list is held by reference, not copied. Later changes to the same list need the
        // caller to call notifyDataSetChanged.
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can exist before data arrives. getItem has
        // no such guard.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getItemResource(), parent, false);
            holder = new ViewHolder(convertView);
            // The tag is how a recycled row hands back its holder in the else branch.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        return getItemView(position, convertView, holder);
    }

    /**
     * A colour of the app's resources, for the rows' spans.
     */
    public int getColor(int resId) {
        return context.getResources().getColor(resId);
    }
}

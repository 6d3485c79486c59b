/*
 * Caches a row's child views by id in a SparseArray. findViewById then runs once per id per row,
 * and later calls return the cached view.
 */
package com.android.suitaqu.hancheng.commom.model;

import android.util.SparseArray;
import android.view.View;

/**
 * A list row's views, looked up once by id.
 */
public class ViewHolder {
    private final View convertView;
    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(View convertView) {
        this.convertView = convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        // An id missing from the row yields null, which is stored but still counts as a miss, so
        // that id is searched again on every call.
        if (view == null) {
            view = convertView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }
}

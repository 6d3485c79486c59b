/*
 * Feeds the platform grid: each cell is a centred TextView with the platform's name, and any
 * TextView the grid hands back is reused. Subclasses set only the column count, which PlatformPage
 * reads to size the grid.
 */
package com.android.suitaqu.hancheng.commom.onekeyshare.themes.classic;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import cn.sharesdk.framework.Platform;

/** The cells of the platform page: one per platform, showing its name. */
public abstract class PlatformPageAdapter extends BaseAdapter {
    /**
     * Used only for its context, so the page must have been shown before the grid asks for views.
     */
    private final PlatformPage page;
    private final ArrayList<Object> cells;

    public PlatformPageAdapter(PlatformPage page, ArrayList<Object> cells) {
        this.page = page;
        this.cells = cells;
    }

    /** Cells in a row. */
    public abstract int getColumns();

    @Override
    public int getCount() {
        return cells.size();
    }

    @Override
    public Object getItem(int position) {
        return cells.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id; the grid's click listener uses the position to fetch the
        // platform.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(page.getContext());
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(0, 32, 0, 32);
        // The cast requires every cell to be a Platform.
        cell.setText(((Platform) cells.get(position)).getName());
        return cell;
    }
}

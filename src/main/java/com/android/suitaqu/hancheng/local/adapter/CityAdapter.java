package com.android.suitaqu.hancheng.local.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.weiget.CityView.ContactItemInterface;

import java.util.List;

/**
 * Rows of the city index. An ArrayAdapter over the caller's own list, so that
 * ContactListViewImpl's sort orders that list and the rows alike.
 */
public class CityAdapter extends ArrayAdapter<ContactItemInterface> {
    private int resource;

    /**
     * ArrayAdapter keeps this very list rather than a copy, so a reorder of it shows in the rows
     * after notifyDataSetChanged.
     */
    public CityAdapter(Context context, int resource, List<ContactItemInterface> items) {
        super(context, resource, items);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when one is given. A new row is inflated only when none is,
        // without attaching it to parent, as ListView requires.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        ContactItemInterface item = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getDisplayInfo());
        return convertView;
    }
}

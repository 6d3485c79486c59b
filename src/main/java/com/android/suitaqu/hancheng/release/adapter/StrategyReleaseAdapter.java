/*
 * Same row logic as the route editor, used by Ac_Release_Strategy2: one row per photo, holding the
 * image and an EditText saved into that photo's ContentBean. setImages must provide beans at least
 * as long as the paths before rows are drawn, since getView reads both at the same position.
 * getContent hands back that same list, so the activity sees every typed description without
 * copying.
 */
package com.android.suitaqu.hancheng.release.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.STQApplication;
import com.android.suitaqu.hancheng.release.beans.ContentBean;

import java.util.ArrayList;

public class StrategyReleaseAdapter extends BaseAdapter {
    private ArrayList<String> images;
    /**
     * Index-aligned with images; edits change these beans in place.
     */
    private ArrayList<ContentBean> contents;

    private Context mContext;


    public StrategyReleaseAdapter(ArrayList<String> imags, Context ctx) {
        images = imags;
        mContext = ctx;

    }

    public void setImages(ArrayList<String> imag, ArrayList<ContentBean> contentBeen) {
        images = imag;
        contents = contentBeen;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (images == null) {
            // A null path list shows no rows.
            return 0;
        } else {
            return images.size();
        }
    }

    public ArrayList<ContentBean> getContent() {
        return contents;
    }

    @Override
    public Object getItem(int i) {
        return images.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_route_relese, null);
            holder.content = (EditText) view.findViewById(R.id.content);
            holder.iv_photo = view.findViewById(R.id.iv_photo);
            final ViewHolder newHolder = holder;
            // The watcher is registered only when a view is first inflated, since TextWatchers
            // stack up. It targets holder.bean, which changes on every bind.
            holder.content.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (newHolder.bean != null) {
                        newHolder.bean.setContent(s.toString().trim());
                    }
                }
            });
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();

        }

        // Requires setImages to have supplied a bean list with an entry for this position.
        final ContentBean contentBean = contents.get(i);
        STQApplication.imageLoader.displayImage("file://" + images.get(i), holder.iv_photo);

        // The watcher fires during setText, and with bean null it skips the write. The previous
        // row's bean therefore keeps its own text.
        holder.bean = null;
        holder.content.setText(contentBean.getContent());
        holder.bean = contentBean;
        final ViewHolder finalHolder = holder;
        // Text is saved on every edit and on focus change, in both directions. The listener and bean
        // are replaced on each bind, so a recycled EditText writes to the bean of its current row.
        holder.content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                contentBean.setContent(finalHolder.content.getText().toString().trim());
                contents.set(i, contentBean);

            }
        });

        return view;
    }

    /**
     * bean points at the row currently shown and is read by the text watcher; it is null only
     * while getView calls setText.
     */
    class ViewHolder {
        ImageView iv_photo;
        EditText content;
        ContentBean bean;
    }

}

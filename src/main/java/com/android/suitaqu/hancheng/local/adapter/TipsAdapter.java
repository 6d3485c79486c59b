/*
 * Shows each TipsBean as a row with a title, a generation time and an HTML body rendered in a
 * WebView of the item_tips layout. setDatas swaps the list and redraws, and getItemView fills the
 * views taken from the holder.
 */
package com.android.suitaqu.hancheng.local.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.adapter.BaseAdapter;
import com.android.suitaqu.hancheng.commom.model.ViewHolder;
import com.android.suitaqu.hancheng.local.beans.TipsBean;

import java.util.ArrayList;

public class TipsAdapter extends BaseAdapter<TipsBean> {

    public TipsAdapter(Context context, ArrayList<TipsBean> data) {
        super(context, data);
        mList = data;
    }
    public void setDatas(ArrayList<TipsBean> data) {
        this.mList = data;
        this.notifyDataSetChanged();
    }
    @Override
    public int getItemResource() {
        return R.layout.item_tips;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        TipsBean tip = mList.get(position);
        WebView webview = (WebView) holder.getView(R.id.webview);
        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        TextView tv_data = (TextView) holder.getView(R.id.tv_data);
        // Prefixing "" turns the values into strings, so a null title or time shows as the text
        // null.
        tv_title.setText("" +tip.getTitle());
        tv_data.setText("" +tip.getGenTime());
        webview.setVerticalScrollBarEnabled(false);
        // Drag moves are swallowed so the embedded page does not scroll; taps and other events
        // still reach the WebView.
        webview.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                return true;
            }

            return false;
        });
        webview.loadDataWithBaseURL(null, tip.getContent(), "text/html", "utf-8", null);

        return convertView;
    }
}

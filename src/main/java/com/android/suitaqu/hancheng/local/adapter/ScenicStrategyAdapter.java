/*
 * Shows each ScenicGuideBean's HTML content in a WebView row. The project's BaseAdapter supplies
 * the row layout through getItemResource and hands the row's ViewHolder to getItemView.
 */
package com.android.suitaqu.hancheng.local.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.adapter.BaseAdapter;
import com.android.suitaqu.hancheng.commom.model.ViewHolder;
import com.android.suitaqu.hancheng.local.beans.ScenicGuideBean;

import java.util.ArrayList;

public class ScenicStrategyAdapter extends BaseAdapter<ScenicGuideBean> {

    public ScenicStrategyAdapter(Context context, ArrayList<ScenicGuideBean> data) {
        super(context, data);
        mList = data;
    }
    /**
     * Replaces the list reference and redraws every row.
     */
    public void setDatas(ArrayList<ScenicGuideBean> data) {
        this.mList = data;
        this.notifyDataSetChanged();
    }
    @Override
    public int getItemResource() {
        return R.layout.item_scenic_strategy;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        ScenicGuideBean scenicGuideBean = mList.get(position);
        WebView webview = (WebView) holder.getView(R.id.webview);
        webview.setVerticalScrollBarEnabled(false);
        // ACTION_MOVE events are consumed, so dragging does not scroll the WebView. All other
        // actions return false and reach the WebView as usual.
        webview.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                return true;
            }
            return false;
        });
        // Loads the content string as UTF-8 HTML with no base or history URL, each time the row is
        // bound.
        webview.loadDataWithBaseURL(null, scenicGuideBean.getContent(), "text/html", "utf-8", null);

        return convertView;
    }
}

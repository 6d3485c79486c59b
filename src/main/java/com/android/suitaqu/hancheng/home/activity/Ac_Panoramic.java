/*
 * Shows a fixed list of three panorama entries, each with a drawable icon, a name and a web
 * address, and opens the tapped one in Ac_WebView. initData builds the list in memory and hands it
 * to the adapter through setList. initView creates the adapter and wires the click handler, which
 * reads from the same panoramics list by position. No request is made, so the refresh layout and
 * the empty-state image bound here are never changed.
 */
package com.android.suitaqu.hancheng.home.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;

import com.android.suitaqu.hancheng.BaseActivity;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.home.adapter.PanoramicAdapter;
import com.android.suitaqu.hancheng.home.beans.Panoramic;
import com.android.suitaqu.hancheng.local.activity.Ac_WebView;

import java.util.ArrayList;

/**
 * Des：全景
 */

public class Ac_Panoramic extends BaseActivity {
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    @BindView(R.id.lv_list)
    ListView lv_list;
    @BindView(R.id.iv_null)
    ImageView iv_null;
    private PanoramicAdapter panoramicAdapter;
    /**
     * Shared between initData, which fills it, and the click handler, which indexes it by row
     * position, so the order entries are added is the order they are shown and clicked.
     */
    private ArrayList<Panoramic> panoramics;
    @Override
    public int getContentViewId() {
        return R.layout.ac_list;
    }

    @Override
    public void initView() {
        panoramicAdapter = new PanoramicAdapter(this,panoramics);
        lv_list.setAdapter(panoramicAdapter);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent panoramic = new Intent(Ac_Panoramic.this, Ac_WebView.class);
                // Indexing by position assumes the adapter shows panoramics unchanged and in
                // order; if rows were filtered or reordered, a tap would open another entry's
                // address and name.
                panoramic.putExtra("url",panoramics.get(position).getUrl());
                panoramic.putExtra("title",panoramics.get(position).getName());
                startActivity(panoramic);
            }
        });
    }

    @Override
    public void initData() {
        panoramics = new ArrayList<>();
        Panoramic panoramic=new Panoramic();
        panoramic.setIcon(R.mipmap.scene_item_icon_05);
        panoramic.setName("司马迁祠");
        panoramic.setUrl("http://720yun.com/t/7f8jkp4aOv0?pano_id=3919468");
        panoramics.add(panoramic);

        Panoramic panoramic1=new Panoramic();
        panoramic1.setIcon(R.mipmap.scene_item_icon_03);
        panoramic1.setName("韩城古城");
        panoramic1.setUrl("http://720yun.com/t/41ajOghmra3?pano_id=2966087");
        panoramics.add(panoramic1);

        Panoramic panoramic2=new Panoramic();
        panoramic2.setIcon(R.mipmap.scene_item_icon_01);
        panoramic2.setName("大禹庙");
        panoramic2.setUrl("http://720yun.com/t/af023qpdw4g?pano_id=847767");
        panoramics.add(panoramic2);

        // This call needs panoramicAdapter to exist already, so initView must have run before
        // initData.
        panoramicAdapter.setList(panoramics);
    }

    @Override
    public int setTitle() {
        return R.string.panoramic;
    }
}

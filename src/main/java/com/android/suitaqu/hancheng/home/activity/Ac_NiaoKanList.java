/*
 * Lists three fixed panorama entries and opens the tapped one in Ac_WebView. Each NiaoKanBean gets
 * a display name, a page URL and a drawable resource, and is added to niaoKanBeen. The adapter
 * holds that list before any entries are added, so setList is called once all three are in. A
 * click passes the entry's name as "title" and its URL as "url".
 */
package com.android.suitaqu.hancheng.home.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.android.suitaqu.hancheng.BaseActivity;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.home.adapter.NiaoKanAdapter;
import com.android.suitaqu.hancheng.home.beans.NiaoKanBean;
import com.android.suitaqu.hancheng.local.activity.Ac_WebView;

import java.util.ArrayList;

public class Ac_NiaoKanList extends BaseActivity{

    @BindView(R.id.list)
    ListView list;

    /**
     * Created at construction, so the list is non-null when the adapter is built in initView.
     */
    private ArrayList<NiaoKanBean> niaoKanBeen=new ArrayList<>();
    private NiaoKanAdapter niaoKanAdapter;

    @Override
    public int getContentViewId() {
        return R.layout.ac_niaokanlist;
    }

    @Override
    public void initView() {

        // The adapter is created over the still-empty list, and setList below hands it the filled
        // list.
        niaoKanAdapter=new NiaoKanAdapter(this,niaoKanBeen);
        list.setAdapter(niaoKanAdapter);
        
        NiaoKanBean niaoKanBean=new NiaoKanBean();
        niaoKanBean.setName("韩城古城全景");
        niaoKanBean.setUrl("https://720yun.com/t/d022dmffub6?pano_id=388068");
        niaoKanBean.setPhoto(R.mipmap.gucheng);
        niaoKanBeen.add(niaoKanBean);

        NiaoKanBean niaoKanBean1=new NiaoKanBean();
        niaoKanBean1.setName("大禹庙全景");
        niaoKanBean1.setUrl("https://720yun.com/t/af023qpdw4g?pano_id=847767");
        niaoKanBean1.setPhoto(R.mipmap.dayumiao);
        niaoKanBeen.add(niaoKanBean1);
        
        NiaoKanBean niaoKanBean2=new NiaoKanBean();
        niaoKanBean2.setName("金塔公园全景");
        niaoKanBean2.setUrl("https://720yun.com/t/aa6z2dpe0rk?pano_id=26972");
        niaoKanBeen.add(niaoKanBean2);
        // setPhoto comes after add but still takes effect, because the list holds a reference to
        // this same object.
        niaoKanBean2.setPhoto(R.mipmap.jinta);
        
        // Called after all three entries are added.
        niaoKanAdapter.setList(niaoKanBeen);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes niaoKanBeen, the same list the adapter shows, so the name
                // and URL belong to the tapped row.
                Intent intent=new Intent(Ac_NiaoKanList.this,Ac_WebView.class);
                intent.putExtra("title",niaoKanBeen.get(position).getName());
                intent.putExtra("url",niaoKanBeen.get(position).getUrl());
                startActivity(intent);
            }
        });

    }

    @Override
    public void initData() {

    }

    @Override
    public int setTitle() {
        return R.string.app_name;
    }
}

/*
 * Shows the travel tips for one scenic spot in a list. initView reads the spot id from the
 * launching intent and attaches an adapter, then initData requests the tip list from the server
 * with that id. The callbacks hand any returned list to the adapter and toggle a placeholder image
 * that is visible whenever no tips are held.
 */
package com.android.suitaqu.hancheng.local.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;

import com.android.suitaqu.hancheng.BaseActivity;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.model.SuperListModel;
import com.android.suitaqu.hancheng.commom.okhttp.HttpRequestUtils;
import com.android.suitaqu.hancheng.commom.okhttp.RequestListCallBack;
import com.android.suitaqu.hancheng.local.adapter.TipsAdapter;
import com.android.suitaqu.hancheng.local.beans.TipsBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class Ac_Tips extends BaseActivity{
    @BindView(R.id.lv_tips)
    ListView lv_tips;
    @BindView(R.id.nulldata)
    ImageView nulldata;

    private Intent intent;
    private String scenicId;

    private HttpRequestUtils requestUtils;

    /**
     * Null until the first successful response; both callbacks treat null and empty alike.
     */
    private ArrayList<TipsBean> tipsBeen;
    private TipsAdapter tipsAdapter;

    @Override
    public int getContentViewId() {
        return R.layout.ac_tips;
    }

    @Override
    public void initView() {
        intent=getIntent();
        scenicId=intent.getStringExtra("scenicId");

        requestUtils=new HttpRequestUtils(this);

        // The list is still null at this point, so the adapter starts without data and receives
        // the list later through setDatas.
        tipsAdapter=new TipsAdapter(this,tipsBeen);
        lv_tips.setAdapter(tipsAdapter);
    }

    @Override
    public void initData() {
        getTips();
    }

    @Override
    public int setTitle() {
        return R.string.tips;
    }

    public void getTips(){
        // The TypeToken keeps the generic SuperListModel<TipsBean> type, which a plain class
        // literal would lose to erasure.
        Type type=new TypeToken<SuperListModel<TipsBean>>(){}.getType();
        HashMap<String,String> parmars=new HashMap<String,String>();
        // If the intent carried no scenicId extra, a null value is put into the map under this
        // key.
        parmars.put("scenicId",scenicId);
        requestUtils.doGetList("https://api.travelguide.example/a/ios/scenicTip", type, parmars, new RequestListCallBack() {
            @Override
            public void onSuccess(SuperListModel response) {
                tipsBeen=response.getData();
                tipsAdapter.setDatas(tipsBeen);
                if(tipsBeen == null || tipsBeen.size() == 0){
                    nulldata.setVisibility(View.VISIBLE);
                }else{
                    nulldata.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String msg) {
                // A failed request keeps whatever tips an earlier success loaded, so the
                // placeholder appears only when nothing has been loaded.
                if(tipsBeen == null || tipsBeen.size() == 0){
                    nulldata.setVisibility(View.VISIBLE);
                }else{
                    nulldata.setVisibility(View.GONE);
                }
            }
        },true);
    }
}

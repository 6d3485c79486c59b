/*
 * Shows the guide entries for one scenic spot below a header with the spot's image and title. The
 * spot comes from the launching intent, either as a LocalScenicBean under "data" or a ScenicBean
 * under "scenicBean". Each lookup prefers the local bean and falls back to the other when it is
 * null. initView inflates the header and attaches it and the adapter to the list. initData then
 * fills the header and calls getData, whose success callback hands the fetched list to the
 * adapter.
 */
package com.android.suitaqu.hancheng.local.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.suitaqu.hancheng.BaseActivity;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.STQApplication;
import com.android.suitaqu.hancheng.commom.model.SuperListModel;
import com.android.suitaqu.hancheng.commom.okhttp.HttpRequestUtils;
import com.android.suitaqu.hancheng.commom.okhttp.RequestListCallBack;
import com.android.suitaqu.hancheng.commom.utils.MyStringUtils;
import com.android.suitaqu.hancheng.local.adapter.ScenicStrategyAdapter;
import com.android.suitaqu.hancheng.local.beans.LocalScenicBean;
import com.android.suitaqu.hancheng.local.beans.ScenicBean;
import com.android.suitaqu.hancheng.local.beans.ScenicGuideBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class Ac_ScenicStrategy extends BaseActivity {

    @BindView(R.id.lv_content)
    ListView lv_content ;

    View rootView;

    ImageView iv_head;

    TextView tv_name;

    /**
     * Null until the first successful response. The adapter is created with it and later given the
     * fetched list through setDatas.
     */
    private ArrayList<ScenicGuideBean> scenicGuideBean;

    private ScenicStrategyAdapter scenicStrategyAdapter;

    private Intent intent;

    private HttpRequestUtils httpRequestUtils;

    private LocalScenicBean localScenicBean;
    private ScenicBean scenicBean;

    @Override
    public int getContentViewId() {
        return R.layout.ac_scenic_strategy;
    }

    @Override
    public void initView() {
        intent=getIntent();
        httpRequestUtils=new HttpRequestUtils(this);
        // At least one of these two extras must be present. When "data" is absent, every lookup
        // below reads scenicBean.
        localScenicBean =(LocalScenicBean)intent.getSerializableExtra("data");
        scenicBean=(ScenicBean)intent.getSerializableExtra("scenicBean");
        rootView= LayoutInflater.from(this).inflate(R.layout.scenic_strategy_head,null);
        // The header is added before setAdapter, which older platform versions require for
        // ListView headers.
        lv_content.addHeaderView(rootView);
        scenicStrategyAdapter=new ScenicStrategyAdapter(this,scenicGuideBean);
        lv_content.setAdapter(scenicStrategyAdapter);

        iv_head=(ImageView)rootView.findViewById(R.id.iv_head);
        tv_name=(TextView)rootView.findViewById(R.id.tv_name);

    }

    @Override
    public void initData() {
        // The chosen bean's icon string goes through MyStringUtils.isHttpUrl, and the returned
        // value is what imageLoader loads into the header image.
        STQApplication.imageLoader.displayImage(MyStringUtils.isHttpUrl(localScenicBean==null?scenicBean.getIcon():localScenicBean.getIcon()),iv_head);
        tv_name.setText(localScenicBean==null?scenicBean.getTitle():localScenicBean.getTitle());
        getData();
    }

    @Override
    public int setTitle() {
        return R.string.strategy;
    }



    public void getData() {
        Type type = new TypeToken<SuperListModel<ScenicGuideBean>>() {
        }.getType();
        HashMap<String, String> parmars = new HashMap<>();
        // Uses the same fallback as the header, so the request asks for the guides of whichever
        // bean supplied the header.
        parmars.put("scenicId", localScenicBean==null?scenicBean.getId(): localScenicBean.getId());
        httpRequestUtils.doGetList("https://api.example/a/ios/scenicGuide", type, parmars, new RequestListCallBack() {
            @Override
            public void onSuccess(SuperListModel response) {
                // There is no paging here: a single response replaces the list shown.
                scenicGuideBean = response.getData();
                scenicStrategyAdapter.setDatas(scenicGuideBean);
            }

            @Override
            public void onFailure(String error) {

            }
        }, true);
    }


}

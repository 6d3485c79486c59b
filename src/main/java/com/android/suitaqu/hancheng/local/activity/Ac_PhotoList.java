/*
 * Shows the photos of one scenic spot in a grid. initView reads the spot's "id" extra and sets up
 * the tap handler. initData starts the scenicPhoto request while no photos are held yet and
 * attaches a PhotoAdapter. The request callback replaces photoBeen, pushes it into the adapter and
 * toggles the empty-data image. Tapping a cell opens Ac_Slide with the tapped index and the whole
 * list.
 */
package com.android.suitaqu.hancheng.local.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.BindView;

import com.android.suitaqu.hancheng.BaseActivity;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.model.SuperListModel;
import com.android.suitaqu.hancheng.commom.okhttp.HttpRequestUtils;
import com.android.suitaqu.hancheng.commom.okhttp.RequestListCallBack;
import com.android.suitaqu.hancheng.local.adapter.PhotoAdapter;
import com.android.suitaqu.hancheng.local.beans.PhotoBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class Ac_PhotoList extends BaseActivity {
    private Intent intent;
    private PhotoAdapter photoAdapter;
    private ArrayList<PhotoBean> photoBeen;
    private HttpRequestUtils httpRequestUtils;
    @BindView(R.id.gv_photo)
    GridView gv_photo;
    @BindView(R.id.nulldata)
    ImageView nulldata;
    private String id;

    @Override
    public int getContentViewId() {
        return R.layout.ac_photolist;
    }

    @Override
    public void initView() {
        intent = getIntent();
        id = intent.getStringExtra("id");
        httpRequestUtils = new HttpRequestUtils(this);
        gv_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Ac_PhotoList.this, Ac_Slide.class);
                intent.putExtra("index", position);
                // This is the current photoBeen list, so a tap before the request returns passes
                // null.
                intent.putExtra("data", photoBeen);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        if (photoBeen == null) {

            // The request is asynchronous, so the adapter created just below already exists by the
            // time onSuccess calls setDatas on it.
            getPhotos();
        }
        // On first creation photoBeen is still null here, and the adapter gets the real list later
        // through setDatas.
        photoAdapter = new PhotoAdapter(Ac_PhotoList.this, photoBeen);
        gv_photo.setAdapter(photoAdapter);

    }

    @Override
    public int setTitle() {
        return R.string.photos;
    }
    public void getPhotos(){
        Type type = new TypeToken<SuperListModel<PhotoBean>>() {
        }.getType();
        HashMap<String, String> parmars = new HashMap<>();
        parmars.put("scenicId", id);
        httpRequestUtils.doGetList("https://travel.example/a/ios/scenicPhoto", type, parmars, new RequestListCallBack() {
            @Override
            public void onSuccess(SuperListModel response) {
                photoBeen= response.getData();
                photoAdapter.setDatas(photoBeen);
                // A null list and an empty list both show the placeholder image, so a missing data
                // field looks the same as a spot with no photos.
                if (photoBeen==null||photoBeen.size()==0){
                    nulldata.setVisibility(View.VISIBLE);
                }else {
                    nulldata.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String error) {
                // A failure leaves photoBeen untouched, so the placeholder reflects what was
                // loaded before. On a first load that is null, and the image is shown.
                if (photoBeen==null||photoBeen.size()==0){
                    nulldata.setVisibility(View.VISIBLE);
                }else {
                    nulldata.setVisibility(View.GONE);
                }
            }
        }, true);
    }
}

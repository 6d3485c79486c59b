/*
 * Loads a list of scenic voice-guide entries from a remote endpoint and shows it with
 * pull-to-refresh and an empty-state image. initView sets up the views and the adapter, and the
 * helper's refresh listener clears the stored list and page before calling getScenicList. initData
 * starts a refresh through the helper only while no list is held. The callbacks store the
 * response, update the adapter and toggle the empty image.
 */
package com.android.suitaqu.hancheng.home.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.suitaqu.hancheng.BaseFragment;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.model.SuperListModel;
import com.android.suitaqu.hancheng.commom.okhttp.HttpRequestUtils;
import com.android.suitaqu.hancheng.commom.okhttp.RequestListCallBack;
import com.android.suitaqu.hancheng.commom.weiget.refreshLayout.SwipeRefreshHelper;
import com.android.suitaqu.hancheng.home.adapter.VoiceAdapter;
import com.android.suitaqu.hancheng.local.beans.LocalScenicBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class VoiceFragment extends BaseFragment {

    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.iv_null)
    ImageView iv_null;
    private View rootView;
    private HttpRequestUtils requestUtils;
    private VoiceAdapter voiceAdapter;

    private SwipeRefreshHelper swipeRefreshHelper;


    private ArrayList<LocalScenicBean> voiceBeen;
    private SuperListModel superListModel;


    @Override
    public View initView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.voice_fragment, null);
        ButterKnife.bind(this, rootView);
        requestUtils = new HttpRequestUtils(mActivity);
        // voiceBeen is null at this point, so the adapter starts with no entries.
        voiceAdapter = new VoiceAdapter(mActivity, voiceBeen);
        list.setAdapter(voiceAdapter);
        swipeRefreshHelper = new SwipeRefreshHelper(refresh);
        swipeRefreshHelper.setOnSwipeRefreshListener(new SwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the list first means that if the following request fails, the failure
                // handler sees null and shows the empty image.
                voiceBeen = null;
                superListModel = null;
                getScenicList("up");
            }
        });
        return rootView;
    }

    @Override
    public void initData() {
        if (voiceBeen == null) {
            // autoRefresh is posted to refresh's message queue so it runs after the current layout
            // pass instead of during initData.
            refresh.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshHelper.autoRefresh();
                }
            });
        }
    }

    public void getScenicList(final String loadType) {
        HashMap<String, String> parmars = new HashMap<>();
        Type type = new TypeToken<SuperListModel<LocalScenicBean>>() {
        }.getType();
        // Only a page size is sent, with no page number or area, so each call asks for the same
        // first page of 20.
        parmars.put("pageSize", "20");
        requestUtils.doGetList("https://api.example/a/ios/yuyinjiangjieList", type, parmars, new RequestListCallBack() {
            @Override
            public void onSuccess(SuperListModel response) {
                superListModel = response;
                // Each success replaces the held list outright instead of appending to it.
                voiceBeen = superListModel.getData();
                swipeRefreshHelper.refreshComplete();
                voiceAdapter.setList(voiceBeen);

                // A null or empty data list shows the placeholder image, and any entries hide it;
                // a response with zero items, for example, leaves iv_null visible.
                if (voiceBeen == null || voiceBeen.size() == 0) {
                    iv_null.setVisibility(View.VISIBLE);
                } else {
                    iv_null.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(String error) {

                // A failure keeps whatever list is already held, so the image shows only when that
                // list is null or empty, as it is right after a pull-to-refresh.
                swipeRefreshHelper.setFail();

                if (voiceBeen == null || voiceBeen.size() == 0) {
                    iv_null.setVisibility(View.VISIBLE);
                } else {
                    iv_null.setVisibility(View.GONE);
                }

            }
        }, false);

    }


}

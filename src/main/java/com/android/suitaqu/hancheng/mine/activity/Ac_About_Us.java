/*
 * Shows an about page by fetching one about record and rendering its HTML content in the WebView.
 * initView must run before initData, because it creates the request helper that getAbout uses and
 * it hides the vertical scroll bar.
 */
package com.android.suitaqu.hancheng.mine.activity;

import android.view.MotionEvent;
import android.webkit.WebView;

import butterknife.BindView;

import com.android.suitaqu.hancheng.BaseActivity;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.model.SuperModel;
import com.android.suitaqu.hancheng.commom.okhttp.HttpRequestUtils;
import com.android.suitaqu.hancheng.commom.okhttp.RequestCallBack;
import com.android.suitaqu.hancheng.mine.beans.AboutInfoBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

public class Ac_About_Us extends BaseActivity {
    @BindView(R.id.wv_content)
    WebView wv_content;
    private HttpRequestUtils requestUtils;
    AboutInfoBean aboutInfoBean;

    @Override
    public int getContentViewId() {
        return R.layout.ac_about;
    }

    @Override
    public void initView() {
        requestUtils = new HttpRequestUtils(this);
        wv_content.setVerticalScrollBarEnabled(false);
    }

    @Override
    public void initData() {
        getAbout();
    }

    @Override
    public int setTitle() {
        return R.string.about_us;
    }

    /**
     * Builds a TypeToken so the helper parses the reply as a SuperModel wrapping an AboutInfoBean,
     * and sends a fixed code parameter. On failure the callback does nothing, so the WebView stays
     * blank.
     */
    public void getAbout() {
        Type type = new TypeToken<SuperModel<AboutInfoBean>>() {
        }.getType();
        HashMap<String, String> parmars = new HashMap<>();
        parmars.put("code", "2");
        requestUtils.doGet("https://service.example/a/ios/aboutinfo", type, parmars, new RequestCallBack() {
            @Override
            public void onFailure(String message) {

            }

            @Override
            public void onSuccess(SuperModel response) {
                aboutInfoBean = (AboutInfoBean) response.getData();
                // Consume move events so the page cannot be scrolled
                wv_content.setOnTouchListener((v, event) -> event.getAction() == MotionEvent.ACTION_MOVE);
                // The content is raw HTML, loaded as UTF-8 with no base URL and no history URL.
                wv_content.loadDataWithBaseURL(null, aboutInfoBean.getContent(), "text/html", "utf-8", null);
            }
        }, true);
    }
}

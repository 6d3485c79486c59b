/*
 * Shows one message in a WebView and tells the server it has been read. initView takes the
 * MessageBean passed under the "message" extra, uses its title as the screen title and renders its
 * HTML content. It then calls reading(), which posts the message id. Both callbacks of that
 * request are empty, so neither success nor failure changes the screen.
 */
package com.android.suitaqu.hancheng.home.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;

import com.android.suitaqu.hancheng.BaseActivity;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.model.MessageBean;
import com.android.suitaqu.hancheng.commom.model.SuperModel;
import com.android.suitaqu.hancheng.commom.okhttp.HttpRequestUtils;
import com.android.suitaqu.hancheng.commom.okhttp.RequestCallBack;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

public class Ac_MesasgeDetail extends BaseActivity{

    @BindView(R.id.wv_content)
    WebView wv_content;

    private Intent intent;
    private MessageBean messageBean;

    private HttpRequestUtils requestUtils;

    @Override
    public int getContentViewId() {
        return R.layout.ac_mesasge_detail;
    }

    @Override
    public void initView() {
        requestUtils = new HttpRequestUtils(this);
        intent=getIntent();
        // The extra holds a single MessageBean, which Ac_Messages puts under the same "message"
        // key. Every later step reads from this bean.
        messageBean= (MessageBean) intent.getSerializableExtra("message");

        // The touch listener set below returns true only for ACTION_MOVE. Drags are consumed and
        // the page cannot scroll, while taps still reach the WebView.
        setTitleStr(messageBean.getTitle());

        //隐藏WebView竖向滚动条
        wv_content.setVerticalScrollBarEnabled(false);
        // 拦截滑动事件，使WebView不可滚动
        wv_content.setOnTouchListener(
                (View v, MotionEvent event) ->
                        (event.getAction() == MotionEvent.ACTION_MOVE));

        // Content is rendered only when it is non-null and non-empty. Otherwise the WebView stays
        // blank, but reading() still runs.
        if(messageBean.getContent()!=null&&!TextUtils.isEmpty(messageBean.getContent())){
            // Each "<img" tag gets an inline width of 100%, so pictures are scaled to the WebView
            // width, e.g. "<img src=a>" becomes "<img  style="width: 100%" src=a>". The base URL
            // is null, so relative links in the content have no base to resolve against.
            wv_content.loadDataWithBaseURL(null,messageBean.getContent(). replace("<img", "<img  style=\"width: 100%\""), "text/html", "utf-8", null);
        }
        reading();

    }

    @Override
    public void initData() {


    }

    @Override
    public int setTitle() {
        return R.string.app_name;
    }

    /**
     * 标记消息已读
     */
    public void reading() {

        // The only parameter is the message id, taken from the bean read in initView.
        HashMap<String, String> parmars = new HashMap<>();
        parmars.put("id", messageBean.getId());

        Type type=new TypeToken<SuperModel>(){}.getType();
        // The request is parsed as a plain SuperModel. The final false fills the same slot that
        // Ac_Multiple uses for its isShow flag.
        requestUtils.doPost("https://city-guide.example/a/ios/updateMessageReadCount", type, parmars, new RequestCallBack() {
            @Override
            public void onSuccess(SuperModel response) {

            }

            @Override
            public void onFailure(String error) {

            }
        },false);

    }

}

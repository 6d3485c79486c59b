/*
 * Lets the user write a title and a description for each picked photo, uploads the photos one at a
 * time, and then posts the assembled HTML. initView reads photo paths and a name from the
 * launching Intent and builds one ContentBean per path. It hands the paths and beans to
 * StrategyReleaseAdapter, whose row editors write descriptions straight into those beans. The
 * release button checks the text and then calls upload, which sends one file and returns.
 * MyStringCallback stores the returned URL and calls upload again until every bean has a URL, and
 * then submit posts the form and closes the screen.
 */
package com.android.suitaqu.hancheng.release.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.suitaqu.hancheng.BaseActivity;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.model.PhotoBean;
import com.android.suitaqu.hancheng.commom.model.SuperModel;
import com.android.suitaqu.hancheng.commom.okhttp.HttpRequestUtils;
import com.android.suitaqu.hancheng.commom.okhttp.OkHttpUtils;
import com.android.suitaqu.hancheng.commom.okhttp.RequestCallBack;
import com.android.suitaqu.hancheng.commom.okhttp.callback.StringCallback;
import com.android.suitaqu.hancheng.commom.utils.MyStringUtils;
import com.android.suitaqu.hancheng.commom.weiget.CustomToast;
import com.android.suitaqu.hancheng.release.adapter.StrategyReleaseAdapter;
import com.android.suitaqu.hancheng.release.beans.ContentBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Request;

public class Ac_Release_Strategy2 extends BaseActivity {
    @BindView(R.id.lv_list)
    ListView lv_list;
    @BindView(R.id.tv_release)
    TextView tv_release;
    @BindView(R.id.rl_message)
    RelativeLayout rl_message;
    @BindView(R.id.tv_content)
    TextView tv_content;
    /**
     * Looked up by hand rather than bound, because it lives in headView, which initView inflates
     * separately from the content layout.
     */
    EditText et_head;
    /**
     * Local file paths from the "photos" extra; index i here matches index i in contentBeen.
     */
    private ArrayList<String> photos;
    /**
     * One bean per photo, shared by reference with the adapter; it holds the file, the description
     * and, once uploaded, the network URL.
     */
    private ArrayList<ContentBean> contentBeen = new ArrayList<>();
    private HttpRequestUtils requestUtils;
    private Intent intent;
    private View headView;
    private String strategyName;
    private StrategyReleaseAdapter strategyReleaseAdapter;

    @Override
    public int getContentViewId() {
        return R.layout.ac_release_strategy2;
    }

    @Override
    public void initView() {
        intent = getIntent();
        photos = (ArrayList<String>) intent.getSerializableExtra("photos");
        strategyName = intent.getStringExtra("strategyName");
        requestUtils = new HttpRequestUtils(this);
        for (String path : photos) {
            Uri uri = Uri.parse("file://" + path);
            File file = new File(uri.getPath());
            ContentBean content = new ContentBean();
            content.setFile(file);
            // Descriptions start empty, so the release check blocks until each row has been filled
            // in.
            content.setContent("");
            contentBeen.add(content);
        }
        strategyReleaseAdapter = new StrategyReleaseAdapter(photos, this);
        headView = LayoutInflater.from(this).inflate(R.layout.head_view, null);
        et_head = headView.findViewById(R.id.et_head);
        // The header is added before setAdapter, which older ListView versions require.
        lv_list.addHeaderView(headView);
        lv_list.setAdapter(strategyReleaseAdapter);
        // The adapter receives this same list, so text typed in a row lands in these beans.
        strategyReleaseAdapter.setImages(photos, contentBeen);
        tv_release.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trimmed header text must be non-empty before any row is checked; then the
                // loop stops at the first empty description and scrolls there.
                if (!TextUtils.isEmpty(et_head.getText().toString().trim())) {
                    for (int i = 0; i < strategyReleaseAdapter.getContent().size(); i++) {
                        if (TextUtils.isEmpty(strategyReleaseAdapter.getContent().get(i).getContent())) {
                            CustomToast.makeText(Ac_Release_Strategy2.this, "请填写描述").show();
                            setListViewPos(i);
                            return;
                        }
                    }
                    // Takes the adapter's list, which is the one passed to setImages in initView.
                    contentBeen = strategyReleaseAdapter.getContent();
                    upload();
                } else {
                    CustomToast.makeText(Ac_Release_Strategy2.this, "简介").show();
                }
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public int setTitle() {
        return R.string.releaseStrategy;
    }

    /**
     * Posting to the list's queue runs the scroll after any pending layout pass; leaving touch
     * mode first lets the selection take effect.
     */
    private void setListViewPos(final int pos) {
        lv_list.post(new Runnable() {
            @Override
            public void run() {
                lv_list.requestFocusFromTouch();
                lv_list.setSelection(pos);//listView滚到pos位置
            }
        });
    }

    /**
     * Each call starts at most one upload and returns, and beans that already have a URL are
     * skipped. A later tap on release therefore resumes at the photo that failed. The progress
     * text shows the index over the size, so with three photos the third upload shows 2/3.
     */
    public void upload() {
        for (int i = 0; i < contentBeen.size(); i++) {
            if (TextUtils.isEmpty(contentBeen.get(i).getNetworkUrl())) {
                rl_message.setVisibility(View.VISIBLE);
                tv_content.setText("正在上传" + i + "/" + contentBeen.size());
                OkHttpUtils.post().url("https://app.example/a/ios/uploadSite")
                        .addFile("upfile", contentBeen.get(i).getFile().getName(), contentBeen.get(i).getFile())
                        .build()
                        .execute(new MyStringCallback(i));
                return;
            }
        }
        // Reached only once no bean lacks a network URL.
        rl_message.setVisibility(View.GONE);
        submit();
    }

    public void submit() {
        Type type = new TypeToken<SuperModel>() {
        }.getType();

        HashMap<String, String> parmars = new HashMap<>();
        parmars.put("address", "");
        parmars.put("area", getArea().getAreaId());
        parmars.put("content", formattingContent());
        parmars.put("guideTage", "");
        parmars.put("guideType", "");
        parmars.put("title", strategyName);
        // The first photo's uploaded URL serves as the cover photo.
        parmars.put("photo", contentBeen.get(0).getNetworkUrl());
        requestUtils.doPost("https://app.example/a/ios/wxGuideSave", type, parmars, new RequestCallBack() {
            @Override
            public void onSuccess(SuperModel response) {
                // On success the screen closes with result code 1098; on failure nothing happens
                // here and the screen stays open.
                setResult(1098);
                finish();
            }

            @Override
            public void onFailure(String errormsg) {
            }
        }, true);
    }

    /**
     * Produces the title paragraph followed by, for each photo, its description paragraph and then
     * an image paragraph. The text is HTML-escaped before it is concatenated.
     */
    public String formattingContent() {
        String result = "";
        // For example, a title "A&B" and one photo described as "x" give
        // "<p>A&amp;B</p><p>x</p><p><img …/></p>".
        result += "<p>" + TextUtils.htmlEncode(et_head.getText().toString().trim()) + "</p>";
        for (ContentBean bean : contentBeen) {
            result += "<p>" + TextUtils.htmlEncode(bean.getContent()) + "</p>";
            result += "<p><img style='max-width:100%;' src='" + MyStringUtils.isHttpUrl(bean.getNetworkUrl()) + "'/></p>";
        }
        return result;
    }


    /**
     * Carries the index of the bean being uploaded, so the response is written to that bean. A new
     * instance is created for each file.
     */
    public class MyStringCallback extends StringCallback {
        private int index = -1;

        public MyStringCallback(int i) {
            index = i;
        }

        @Override
        public void onBefore(Request request, int id) {
        }

        @Override
        public void onAfter(int id) {

        }

        @Override
        public void inProgress(float progress, long total, int id) {
        }

        /**
         * The bean keeps no URL, so the next release tap retries from this photo.
         */
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            rl_message.setVisibility(View.GONE);
            CustomToast.makeText(Ac_Release_Strategy2.this, "上传图片失败").show();
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                PhotoBean headBean = new Gson().fromJson(response, PhotoBean.class);
                // A status of "0" counts as success: the URL is stored on the bean, and upload is
                // called again for the next photo or for submit.
                if (headBean.getStatus().equals("0")) {
                    //图片上传成功
                    ContentBean conten = contentBeen.get(index);
                    conten.setNetworkUrl(headBean.getUrl());
                    contentBeen.set(index, conten);
                    upload();
                } else {
                    rl_message.setVisibility(View.GONE);
                    CustomToast.makeText(Ac_Release_Strategy2.this, headBean.getMessage()).show();
                }
            } catch (Exception e) {
                rl_message.setVisibility(View.GONE);
                CustomToast.makeText(Ac_Release_Strategy2.this, "上传图片失败").show();
            }
        }
    }
}

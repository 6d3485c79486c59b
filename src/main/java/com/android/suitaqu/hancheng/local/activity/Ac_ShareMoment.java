/*
 * Lets the user pick one picture and write some text, then publishes both as a post for the scenic
 * spot whose id arrives in the intent. The picker opens as soon as the view is built and again on
 * each tap of the preview. Its result comes back through onActivityResult, which stores the path
 * in mSelectPath and shows it. Sending checks the text and then the picture, and compresses the
 * file with Luban. The compressed file goes to upload, and MyStringCallback passes the returned
 * URL to release, which posts the text and URL and closes the screen with result 123.
 */
package com.android.suitaqu.hancheng.local.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.android.suitaqu.hancheng.BaseActivity;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.model.PhotoBean;
import com.android.suitaqu.hancheng.commom.model.SuperModel;
import com.android.suitaqu.hancheng.commom.okhttp.HttpRequestUtils;
import com.android.suitaqu.hancheng.commom.okhttp.OkHttpUtils;
import com.android.suitaqu.hancheng.commom.okhttp.RequestCallBack;
import com.android.suitaqu.hancheng.commom.okhttp.callback.StringCallback;
import com.android.suitaqu.hancheng.commom.weiget.CustomToast;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.Call;
import okhttp3.Request;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class Ac_ShareMoment extends BaseActivity {

    /**
     * Request code given to the picker and matched in onActivityResult to recognise its answer.
     */
    private static final int REQUEST_IMAGE = 10022;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.iv_photo)
    ImageView iv_photo;
    @BindView(R.id.bt_send)
    Button bt_send;
    private HttpRequestUtils httpRequestUtils;
    private String scenicId;
    private Intent intent;
    /**
     * Paths chosen in the picker, handed back to it as the prior selection on each launch. Since
     * count is 1, only index 0 is ever read. onActivityResult replaces the list rather than adding
     * to it.
     */
    private ArrayList<String> mSelectPath = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.ac_share_moment;
    }

    @Override
    public void initView() {
        intent = getIntent();
        scenicId = intent.getStringExtra("scenicId");
        httpRequestUtils = new HttpRequestUtils(this);

        // The picker starts right away, in single mode with at most one image and a camera tile.
        // The screen therefore opens on choosing a picture, before the form is shown.
        MultiImageSelector selector = MultiImageSelector.create(this);
        selector.showCamera(true);
        selector.count(1);
        selector.single();
        selector.origin(mSelectPath);
        selector.start(this, REQUEST_IMAGE);

        iv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MultiImageSelector selector = MultiImageSelector.create(Ac_ShareMoment.this);
                selector.showCamera(true);
                selector.count(1);
                selector.single();
                selector.origin(mSelectPath);
                selector.start(Ac_ShareMoment.this, REQUEST_IMAGE);
            }
        });

        bt_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Text is checked first, so an empty text stops the send before the keyboard is
                // closed or the picture is checked.
                if (TextUtils.isEmpty(et_content.getText())) {
                    CustomToast.makeText(Ac_ShareMoment.this, "请添加内容").show();
                } else {
                    closeKeyboard();
                    if (mSelectPath == null || mSelectPath.size() == 0) {
                        CustomToast.makeText(Ac_ShareMoment.this, "请添添加图片").show();
                    } else {
                        Uri uri = Uri.parse("file://" + mSelectPath.get(0));
                        iv_photo.setImageURI(uri);
                        File file = new File(uri.getPath());
                        compressWithLs(file);
                    }
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public int setTitle() {
        return R.string.shareMoment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer to REQUEST_IMAGE changes the selection; a cancelled pick keeps
        // the earlier one. Results for any other request code end the activity.
        if (requestCode == REQUEST_IMAGE) {
            if (resultCode == RESULT_OK) {
                // The picker returns its choice as a string list under "select_result"; index 0 is
                // the single chosen image.
                mSelectPath = data.getStringArrayListExtra("select_result");
                Uri uri = Uri.parse("file://" + mSelectPath.get(0));
                iv_photo.setImageURI(uri);
            }
        } else {
            finish();
        }
    }

    /**
     * Sends the file as a multipart field "upfile" under its own name. MyStringCallback shows
     * progress and, on success, continues with release.
     */
    public void upload(final File file) {
        OkHttpUtils//
                .post()//
                .url("https://api.example/a/ios/uploadSite")//
                .addFile("upfile", file.getName(), file)//
                .build()//
                .execute(new MyStringCallback());
    }

    /**
     * Posts the trimmed text together with the uploaded URL, which is used for both thumbUrl and
     * photoUrl. On success the caller receives result code 123 and the screen closes. onFailure
     * does nothing, so the screen stays open.
     */
    public void release(String url) {
        // The TypeToken tells doPost to parse the reply as SuperModel.
        Type type = new TypeToken<SuperModel>() {
        }.getType();
        HashMap<String, String> parmars = new HashMap<>();
        parmars.put("scenicId", scenicId);
        parmars.put("content", et_content.getText().toString().trim());
        parmars.put("thumbUrl", url);
        parmars.put("photoUrl", url);
        httpRequestUtils.doPost("https://api.example/a/ios/siteSave", type, parmars, new RequestCallBack() {
            @Override
            public void onSuccess(SuperModel response) {
                setResult(123);
                finish();
            }

            @Override
            public void onFailure(String error) {

            }
        }, false);
    }

    /**
     * The timestamp filename keeps each compressed output apart from earlier ones.
     * putGear(Luban.THIRD_GEAR) selects the library's compression level.
     */
    private void compressWithLs(File file) {
        Luban.get(this)
                .load(file)
                .setFilename(System.currentTimeMillis() + "")
                .putGear(Luban.THIRD_GEAR)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // Only a successful compression leads on to the upload. onStart and
                        // onError do nothing, so a compression error ends the send without an
                        // upload.
                        upload(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }).launch();
    }

    /**
     * peekDecorView returns null while the window has no decor view yet, and in that case no
     * keyboard is hidden.
     */
    private void closeKeyboard() {
        //关闭软键盘
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Drives the upload response. onBefore and onAfter bracket the request with a progress dialog.
     * onResponse treats status "0" as success and forwards the URL to release; any other status
     * shows the server's message.
     */
    public class MyStringCallback extends StringCallback {
        @Override
        public void onBefore(Request request, int id) {
            showProgressDialog("正在上传...");
        }

        @Override
        public void onAfter(int id) {
            closeProgressDialog();
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            CustomToast.makeText(Ac_ShareMoment.this, "上传图片失败").show();
            Log.d("asdasdasd", "onError:" + e.getMessage());
        }

        @Override
        public void onResponse(String response, int id) {
            // A reply that cannot be parsed, or one whose status is null, throws inside this block
            // and falls through to the generic failure toast. The log line after the block runs in
            // every case.
            try {
                PhotoBean headBean = new Gson().fromJson(response, PhotoBean.class);
                if (headBean.getStatus().equals("0")) {
                    release(headBean.getUrl());
                } else {
                    CustomToast.makeText(Ac_ShareMoment.this, headBean.getMessage()).show();
                }
            } catch (Exception e) {
                CustomToast.makeText(Ac_ShareMoment.this, "上传图片失败").show();
            }
            Log.e("asdasdasd", "onResponse：complete" + response);
        }

        @Override
        public void inProgress(float progress, long total, int id) {
            // Upload progress is only logged, not shown to the user.
            Log.e("asdasdasd", "inProgress:" + progress);
        }
    }
}

/*
 * Composes and publishes a post made of text, up to six picked images, an optional location and an
 * optional activity tag. Picked image paths come back through onActivityResult and become the
 * contentBeen list. On release, upload() compresses and posts one image at a time, and each
 * successful response stores its URL and calls upload() again. Once every entry has a URL,
 * release() sends the text, location, activity id and joined photo URLs in one request. A
 * TextWatcher opens the activity picker when a "#" is typed and keeps the chosen tag coloured,
 * dropping the choice when the tag text breaks.
 */
package com.android.suitaqu.hancheng.circle.activitys;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.suitaqu.hancheng.BaseActivity;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.circle.adapters.ImageSelectAdapter;
import com.android.suitaqu.hancheng.circle.models.ActivityBean;
import com.android.suitaqu.hancheng.commom.model.PhotoBean;
import com.android.suitaqu.hancheng.commom.model.SuperModel;
import com.android.suitaqu.hancheng.commom.okhttp.HttpRequestUtils;
import com.android.suitaqu.hancheng.commom.okhttp.OkHttpUtils;
import com.android.suitaqu.hancheng.commom.okhttp.RequestCallBack;
import com.android.suitaqu.hancheng.commom.okhttp.callback.StringCallback;
import com.android.suitaqu.hancheng.commom.weiget.CustomToast;
import com.android.suitaqu.hancheng.release.beans.ContentBean;
import com.android.suitaqu.hancheng.user.Ac_Login;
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

/**
 * Handles clicks on the location row and the release button; the photo grid uses its own item
 * listener.
 */
public class Ac_Release extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.gv_photos) GridView gv_photos;
    @BindView(R.id.location) View location;
    /**
     * Shown while images upload and the post is submitted, and hidden again on every failure path
     * and on success.
     */
    @BindView(R.id.operation) View operation;

    @BindView(R.id.et_content) EditText et_content;
    @BindView(R.id.tv_release)  TextView tv_release;
    @BindView(R.id.tv_location) TextView tv_location;
    /**
     * The selector's last result, passed back as origin so the selector reopens with the current
     * picks checked; null until the first pick.
     */
    private ArrayList<String> mSelectPath;
    protected static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
    private static final int LOCATION_PERMISSION = 108;
    private final static int REQUEST_IMAGE = 2;
    private final static int LOCATION_INFO = 8;

    /**
     * Used as the request code when opening the activity picker, but onActivityResult compares it
     * against resultCode, so the picker must also return it as its result code.
     */
    public static final int ACTIVITYS = 808;
    /**
     * The result code handed to the caller after a post succeeds.
     */
    public static final int UPLOAD_SUCCESS = 90;
    private ImageSelectAdapter imageAdapter;
    /**
     * One entry per picked image, in the selector's order; networkUrl is filled in as each upload
     * succeeds, and an empty list means a text-only post.
     */
    private ArrayList<ContentBean> contentBeen = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.ac_release;
    }

    @Override
    public void initView() {
        setTitleStr(getString(R.string.editor_circle));
        requestUtils = new HttpRequestUtils(this);
        imageAdapter = new ImageSelectAdapter(this);
        gv_photos.setAdapter(imageAdapter);
        // Any cell opens the selector, whatever its position, so changing the picks always goes
        // through a full reselection.
        gv_photos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                jumpToSelectImage();
            }
        });
        location.setOnClickListener(this);
        tv_release.setOnClickListener(this);

        // The watcher reads isOpenActivity and activityBean, so it works on the state that
        // onActivityResult sets.
        et_content.addTextChangedListener(watcher);
    }

    /**
     * activityBean and isOpenActivity change together: isOpenActivity is true while no activity is
     * chosen and false once the picker has returned one.
     */
    private ActivityBean activityBean = null;
    private boolean isOpenActivity = true;

    @Override
    public void initData() {

    }

    @Override
    public int setTitle() {
        return R.string.app_name;
    }

    /**
     * 前往选择图片
     */
    private void jumpToSelectImage() {
        // The selector opens only when read permission is already granted; otherwise this call
        // only asks for it, and the user taps again afterwards.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, getString(R.string.mis_permission_rationale), REQUEST_STORAGE_READ_ACCESS_PERMISSION);
        } else {
            // Shows a camera tile, allows at most 6 images in multi mode, and reports back under
            // REQUEST_IMAGE.
            MultiImageSelector.create(Ac_Release.this)
                    .showCamera(true)
                    .count(6)
                    .multi()
                    .origin(mSelectPath)
                    .start(Ac_Release.this, REQUEST_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_IMAGE:
                if (resultCode == RESULT_OK) {//选择图片返回结果
                    // The returned list replaces the old selection, so contentBeen is rebuilt
                    // below and URLs from any earlier uploads are discarded.
                    mSelectPath = data.getStringArrayListExtra("select_result");
                    imageAdapter.setImages(mSelectPath);

                    contentBeen = new ArrayList<>();
                    for (String path : mSelectPath) {
                        Uri uri = Uri.parse("file://" + path);
                        File file = new File(uri.getPath());
                        ContentBean content = new ContentBean();
                        content.setFile(file);
                        contentBeen.add(content);
                    }

                }
                break;
            // Title, lat and lon are kept as strings; release() sends each one only if it is
            // non-empty.
            case LOCATION_INFO://返回位置信息
                if (data != null) {
                    title = data.getStringExtra("title");
                    lat = data.getStringExtra("lat");
                    lon = data.getStringExtra("lon");
                    tv_location.setText(title);
                }
                break;
        }

        // This switch is on resultCode, so it reacts to these codes from any child activity,
        // whatever the request code was.
        switch (resultCode) {
            case ACTIVITYS:
                activityBean = (ActivityBean) data.getSerializableExtra("data");
                if (activityBean != null) {
                    isOpenActivity = false;
                    // Drops the last character of the text, which is the "#" that opened the
                    // picker, then appends " #name# ". For example, "hi #" with the name "Run"
                    // gives "hi #Run# " of length 9, and the span from 2 to 9 colours " #Run# ".
                    String str = et_content.getText().toString().substring(0, et_content.getText().toString().length() - 1)
                            + " #" + activityBean.getName() + "# ";
                    SpannableStringBuilder style = new SpannableStringBuilder(str);
                    style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorPrimary)), et_content.getText().toString().substring(0, et_content.getText().toString().length() - 1).length(), str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                    // isOpenActivity is already false here, so the watcher that setText triggers
                    // recolours the tag instead of reopening the picker, even though the new text
                    // contains "#".
                    et_content.setText(style);

                    // Puts the cursor after the inserted tag; this runs after the watcher has
                    // moved it during setText.
                    et_content.setSelection(str.length());
                }
                break;
            // A child that returns result code 1098 closes this screen too.
            case 1098:
                finish();
                break;
        }
    }

    /**
     * 请求权限
     */
    private void requestPermission(final String permission, String rationale, final int requestCode) {
        // The explanatory dialog is shown only when the system says a rationale is due; Cancel
        // just closes it without asking.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.mis_permission_dialog_title)
                    .setMessage(rationale)
                    .setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(Ac_Release.this, new String[]{permission}, requestCode);
                        }
                    })
                    .setNegativeButton(R.string.mis_permission_dialog_cancel, null)
                    .create().show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.location:
                // The place picker opens only when coarse location is already granted; otherwise
                // this call only asks for it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    requestPermission(Manifest.permission.ACCESS_COARSE_LOCATION, "定位需要您提供权限!", LOCATION_PERMISSION);
                } else {
                    Intent intent = new Intent(this, Ac_LocalPoi.class);
                    startActivityForResult(intent, LOCATION_INFO);
                }
                break;
            case R.id.tv_release:
                // Without a logged-in user, the login screen opens and publishing stops; the user
                // has to tap release again afterwards.
                if (getUserInfo() == null) {
                    Intent intent = new Intent(this, Ac_Login.class);
                    intent.putExtra("isOpenMain", false);
                    startActivity(intent);
                    return;
                }
                // Blank or whitespace-only text is rejected even when images are picked.
                if (TextUtils.isEmpty(et_content.getText().toString().trim())) {
                    CustomToast.makeText(this, "请添加内容").show();
                    return;
                }
                hidden();
                upload();
                break;
        }
    }

    private HttpRequestUtils requestUtils;
    private String title;
    private String lat;
    private String lon;

    /**
     * Compresses one image with Luban at THIRD_GEAR into a file named after the current time, then
     * posts the result as multipart field "upfile". The index goes into the callback so the
     * response updates the right contentBeen slot.
     */
    private void compressWithLs(File file, final int index) {
        Luban.get(this)
                .load(file)
                .setFilename("" + System.currentTimeMillis())
                .putGear(Luban.THIRD_GEAR)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // Runs once compression finishes, so uploads happen one after another and
                        // never in parallel.
                        OkHttpUtils.post()
                                .url("https://app.example/a/ios/uploadSite")
                                .addFile("upfile", file.getName(), file)
                                .build()
                                .execute(new MyStringCallback(index));
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }).launch();
    }

    /**
     * Each call scans from the start, so i is also the number of images already uploaded.
     */
    public void upload() {
        operation.setVisibility(View.VISIBLE);
        // upload the first image without a network url; each success calls upload() again
        for (int i = 0; i < contentBeen.size(); i++) {
            if (TextUtils.isEmpty(contentBeen.get(i).getNetworkUrl())) {
                // For example, with 3 images of which the first two have URLs, the text shows 2/3
                // and image 2 is sent.
                tv_release.setText("正在上传" + i + "/" + contentBeen.size());
                compressWithLs(contentBeen.get(i).getFile(), i);
                return;
            }
        }
        // Reached once every image has a URL, or at once when no image was picked.
        tv_release.setText("正在提交评论...");
        release();
    }


    /**
     * Handles the upload response for one image; index is the contentBeen slot it belongs to.
     */
    public class MyStringCallback extends StringCallback {
        private int index = -1;

        public MyStringCallback(int index) {
            this.index = index;
        }

        @Override
        public void onBefore(Request request, int id) {

        }

        @Override
        public void onAfter(int id) {
        }

        /**
         * Resets the button and the overlay so the user can tap release again; URLs already stored
         * are kept, so a retry resumes at the image that failed.
         */
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            operation.setVisibility(View.GONE);
            tv_release.setText(getString(R.string.release));
            CustomToast.makeText(Ac_Release.this, "上传图片失败").show();
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                PhotoBean headBean = new Gson().fromJson(response, PhotoBean.class);
                // In this code a status of "0" means the upload succeeded and the response carries
                // the image URL.
                if (headBean.getStatus().equals("0")) {
                    ContentBean conten = contentBeen.get(index);
                    conten.setNetworkUrl(headBean.getUrl());
                    contentBeen.set(index, conten);
                    // Continues the chain: the next call skips this slot because it now has a URL.
                    upload();
                } else {
                    operation.setVisibility(View.GONE);
                    tv_release.setText(getString(R.string.release));
                    CustomToast.makeText(Ac_Release.this, headBean.getMessage()).show();
                }

            } catch (Exception e) {
                operation.setVisibility(View.GONE);
                tv_release.setText(getString(R.string.release));
                CustomToast.makeText(Ac_Release.this, "上传图片失败").show();
            }

        }

        @Override
        public void inProgress(float progress, long total, int id) {
        }
    }

    /**
     * Builds the form for the post request and sends it; it runs only after every picked image has
     * a network URL.
     */
    public void release() {
        Type type = new TypeToken<SuperModel>() {
        }.getType();
        HashMap<String, String> parmars = new HashMap<>();
        // Longitude, latitude and address are added only if a place was picked.
        if (!TextUtils.isEmpty(lon)) {
            parmars.put("longitude", lon);
        }
        if (!TextUtils.isEmpty(lat)) {
            parmars.put("latitude", lat);
        }
        if (!TextUtils.isEmpty(title)) {
            parmars.put("address", title);
        }

        // The activity id is sent only while a tag is still chosen; the watcher clears the choice
        // when the tag text breaks.
        if (!isOpenActivity && activityBean != null) {
            parmars.put("activityId", activityBean.getId());
        }

        // URLs are joined with "|": for URLs a and b the loop builds "|a|b", and substring(1)
        // gives "a|b".
        if (contentBeen != null && contentBeen.size() > 0) {
            String paths = "";
            for (ContentBean cn:contentBeen) {
                paths = paths + "|" +cn.getNetworkUrl();
            }
            parmars.put("photo", paths.substring(1, paths.length()));
        }
        parmars.put("content", et_content.getText().toString().trim());
        requestUtils.doPost("https://app.example/a/ios/userwrite", type, parmars, new RequestCallBack() {
            @Override
            public void onSuccess(SuperModel response) {
                // On success it broadcasts "refreshnew" for any listening screens, returns
                // UPLOAD_SUCCESS to the caller and closes.
                operation.setVisibility(View.GONE);
                Intent intent = new Intent();
                intent.setAction("refreshnew");
                sendBroadcast(intent);
                setResult(UPLOAD_SUCCESS);
                finish();
            }

            @Override
            public void onFailure(String error) {
                tv_release.setText(getResString(R.string.release));
                operation.setVisibility(View.GONE);
            }
        }, true);
    }

    public void hidden() {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_content.getWindowToken(), 0);
    }


    /**
     * Tells insertions from deletions only by comparing text length before and after an edit, so a
     * replacement of the same length takes neither branch.
     */
    private TextWatcher watcher = new TextWatcher()
    {
        private int beforeLength = 0;
        private int afterLength = 0;
        private int changeStart = 0;
        private int changeCount = 0;
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after)
        {
            beforeLength = charSequence.toString().length();

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count)
        {
            // start and count mark exactly the inserted characters, which afterTextChanged cuts
            // out of the new text.
            changeStart = start;
            changeCount = count;


        }

        @Override
        public void afterTextChanged(Editable editable)
        {
            afterLength = editable.toString().length();
            int selection = et_content.getSelectionStart();

            // The setText calls below run this watcher again with unchanged length, so the nested
            // run skips these branches and does not loop.
            if (beforeLength != afterLength) {
                if (beforeLength < afterLength) {
                    // While no activity is chosen, newly inserted text that contains "#" opens
                    // the picker again.
                    if (isOpenActivity) {
                        // Typing "#" at position 5 gives start 5 and count 1, so substring(5, 6)
                        // is "#"; pasting text that contains "#" also opens the picker.
                        if (editable.toString().substring(changeStart, changeStart + changeCount).contains("#")) {
                            Intent intent = new Intent(Ac_Release.this, Ac_Activity.class);
                            startActivityForResult(intent, ACTIVITYS);
                        }
                    } else {

                        // Searches for "#name#" without the spaces added on insert, so the tag
                        // still counts if those spaces are removed.
                        int startindex = et_content.getText().toString().indexOf("#" + activityBean.getName() + "#");

                        if (startindex == -1) {
                            // the activity tag text was broken: drop the selected activity
                            activityBean = null;
                            isOpenActivity = true;
                            // Writing back plain text removes the colour span.
                            et_content.setText(et_content.getText().toString());
                        } else {
                            int endindex = startindex + ("#" + activityBean.getName() + "#").length();

                            // Rebuilds the text with a single span, so only the first match of the
                            // tag is coloured.
                            SpannableStringBuilder style=new SpannableStringBuilder(et_content.getText().toString());
                            style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(Ac_Release.this, R.color.colorPrimary)), startindex, endindex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                            et_content.setText(style);
                        }

                    }


                } else {
                    // Deletions matter only while an activity is chosen, because the tag may have
                    // been cut.
                    if (!isOpenActivity) {
                        int startindex = et_content.getText().toString().indexOf("#" + activityBean.getName() + "#");

                        if (startindex == -1) {
                            // the activity tag was removed: drop the selected activity
                            activityBean = null;
                            isOpenActivity = true;
                            // A span from 0 to 0 covers no characters, so the text is written back
                            // without colour.
                            startindex = 0;

                            int endindex = startindex;

                            SpannableStringBuilder style=new SpannableStringBuilder(et_content.getText().toString());
                            style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(Ac_Release.this, R.color.colorPrimary)), startindex, endindex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                            et_content.setText(style);

                        } else {
                            int endindex = startindex + ("#" + activityBean.getName() + "#").length();

                            SpannableStringBuilder style=new SpannableStringBuilder(et_content.getText().toString());
                            style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(Ac_Release.this, R.color.colorPrimary)), startindex, endindex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                            et_content.setText(style);

                        }
                    }
                }
            }

            // Every setText moves the cursor to the start, so it is put back where it was.
            et_content.setSelection(selection);

        }
    };



}

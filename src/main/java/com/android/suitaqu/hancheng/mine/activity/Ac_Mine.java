/*
 * Shows the signed-in user's profile and links to screens that edit each part of it. Profile
 * values are read from the cached user record in initData and again in onRestart, so edits made on
 * other screens appear on return. Tapping the avatar row asks for storage permission, opens a
 * single-image picker, then compresses the chosen file and uploads it as multipart. On a status
 * "0" reply the new photo URL is stored in the cached record and shown. Logging out clears the
 * cached user, the login data and cookies, then closes the screen.
 */
package com.android.suitaqu.hancheng.mine.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.suitaqu.hancheng.BaseActivity;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.STQApplication;
import com.android.suitaqu.hancheng.commom.okhttp.OkHttpUtils;
import com.android.suitaqu.hancheng.commom.okhttp.callback.StringCallback;
import com.android.suitaqu.hancheng.commom.utils.MyStringUtils;
import com.android.suitaqu.hancheng.commom.weiget.CustomToast;
import com.android.suitaqu.hancheng.mine.beans.HeadBean;
import com.android.suitaqu.hancheng.user.beans.UserInfo;
import com.google.gson.Gson;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.Call;
import okhttp3.Request;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class Ac_Mine extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.loginOut)
    Button loginOut;
    @BindView(R.id.ll_region)
    LinearLayout ll_region;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_region)
    TextView tv_region;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_email)
    TextView tv_email;
    @BindView(R.id.ll_head)
    LinearLayout ll_head;
    @BindView(R.id.ll_nickname)
    LinearLayout ll_nickname;
    @BindView(R.id.ll_phone)
    LinearLayout ll_phone;
    @BindView(R.id.ll_email)
    LinearLayout ll_email;
    @BindView(R.id.ll_changePassword)
    LinearLayout ll_changePassword;
    /**
     * Snapshot of the cached user record, refreshed on start and restart; update() reads only this
     * copy.
     */
    private UserInfo userInfo;
    /**
     * Image options for the avatar: a round default image while loading, for an empty URI and on
     * failure, memory and disk caching, EXIF orientation honoured, and corners rounded by the
     * dimen_65 size.
     */
    private DisplayImageOptions op;
    /**
     * Request code that ties the picker result back to onActivityResult.
     */
    private static final int REQUEST_IMAGE = 10023;
    /**
     * Paths from the last pick, handed back to the picker as its preselection and replaced by each
     * new result.
     */
    private ArrayList<String> mSelectPath = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.ac_mine;
    }

    @Override
    public void initView() {
        op = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_default_round)
                .showImageForEmptyUri(R.mipmap.ic_default_round)
                .showImageOnFail(R.mipmap.ic_default_round)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .resetViewBeforeLoading(true)
                .displayer(new RoundedBitmapDisplayer((int) getResources().getDimension(R.dimen.dimen_65)))
                .build();

        ll_head.setOnClickListener(this);
        ll_nickname.setOnClickListener(this);
        ll_phone.setOnClickListener(this);
        ll_email.setOnClickListener(this);
        ll_changePassword.setOnClickListener(this);
        ll_region.setOnClickListener(this);
        loginOut.setOnClickListener(this);
    }

    @Override
    public void initData() {
        userInfo = getUserInfo();
        update();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-reads the cached record because child screens such as nickname or region write to it
        // before returning.
        userInfo = getUserInfo();
        update();
    }

    @Override
    public int setTitle() {
        return R.string.mine;
    }

    public void update() {
        // The photo value goes through MyStringUtils.isHttpUrl before being handed to the image
        // loader.
        STQApplication.imageLoader.displayImage(MyStringUtils.isHttpUrl(userInfo.getPhoto()),
                iv_head, op);
        tv_nickname.setText(userInfo.getName());
        tv_region.setText(userInfo.getProvince() + " " + userInfo.getCity());
        // The phone is masked only when it has exactly 11 characters; other values leave the phone
        // text unchanged.
        if (!TextUtils.isEmpty(userInfo.getPhone()) && userInfo.getPhone().length() == 11) {
            // The first cut keeps 11 minus 8, i.e. 3 characters, so 13812345678 becomes
            // 138****5678 with the last four kept from index 7.
            String maskedPhone = userInfo.getPhone().substring(0, userInfo.getPhone().length() - userInfo.getPhone().substring(3).length()) +
                    "****" + userInfo.getPhone().substring(7);
            tv_phone.setText(maskedPhone);
        }
        tv_email.setText(userInfo.getEmail());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_phone:
                openActivity(Ac_ChangePhone.class);
                break;
            case R.id.ll_head:
                // The picker starts only after write-storage permission is granted; the two
                // messages are shown when the user declines or needs a reason.
                Acp.getInstance(this).request(new AcpOptions.Builder()
                                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .setDeniedMessage("拒绝此权限应用部分功能将不可用,是否确认拒绝。")
                                .setRationalMessage("部分功能需要您的授权，否则将不能正常使用")
                                .build(),
                        new AcpListener() {
                            @Override
                            public void onGranted() {
                                final MultiImageSelector selector = MultiImageSelector.create(Ac_Mine.this);
                                selector.showCamera(true); // show camera or not
                                // max select image amount
                                selector.count(1);
                                selector.single(); // single mode
                                selector.origin(mSelectPath); // original select data set
                                // The result for this request, with the picked path, comes back
                                // through onActivityResult.
                                selector.start(Ac_Mine.this, REQUEST_IMAGE);
                            }

                            @Override
                            public void onDenied(List<String> permissions) {

                            }
                        });

                break;
            case R.id.ll_nickname:
                openActivity(Ac_ChangeNickname.class);
                break;
            case R.id.ll_region:
                openActivity(Ac_Region.class);
                break;
            case R.id.ll_email:
                openActivity(Ac_ChangeMail.class);
                break;
            case R.id.ll_changePassword:
                openActivity(Ac_ChangePass.class);
                break;
            case R.id.loginOut:
                // Logout clears the cached user, the login data and cookies before closing, so the
                // next screen sees no session.
                setUserInfo(null);
                setUserLoginData(null);
                STQApplication.clearCookie();
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // The picker returns its paths under "select_result"; single mode means only the first
            // entry is used.
            mSelectPath = data.getStringArrayListExtra("select_result");
            // The path is prefixed with the file scheme and parsed back, so getPath yields the
            // plain file path.
            File file = new File(Uri.parse("file://" + mSelectPath.get(0)).getPath());
            compressWithLs(file);

        }
    }

    /**
     * Multipart upload of the file under the form name "upfile"; the reply goes to
     * MyStringCallback.
     */
    public void upload(File file) {
        OkHttpUtils.post()
                .url("https://app.example/a/ios/uploadHeadImage")
                .addFile("upfile", file.getName(), file)
                .build()
                .execute(new Ac_Mine.MyStringCallback());
    }

    /**
     * Compresses the picked image first; the output is named from the current time in
     * milliseconds, and only a successful compression leads to upload.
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
                        upload(file);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }).launch();
    }

    /**
     * Upload callback that shows a progress dialog before the request and closes it afterwards,
     * whether the upload succeeded or failed.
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
        public void inProgress(float progress, long total, int id) {
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            CustomToast.makeText(Ac_Mine.this, "修改头像失败").show();
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                HeadBean headBean = new Gson().fromJson(response, HeadBean.class);
                // Status "0" is treated as success; any other status shows the server message
                // instead.
                if (headBean.getStatus().equals("0")) {
                    UserInfo userInfo = getUserInfo();
                    userInfo.setPhoto(headBean.getUrl());
                    setUserInfo(userInfo);
                    // The new avatar is shown at once rather than waiting for the next restart.
                    STQApplication.imageLoader.displayImage(MyStringUtils.isHttpUrl(headBean.getUrl()), iv_head, op);
                    CustomToast.makeText(Ac_Mine.this, "修改头像成功").show();
                } else {
                    CustomToast.makeText(Ac_Mine.this, headBean.getMessage()).show();
                }
            } catch (Exception e) {
                // A reply that cannot be parsed, or lacks a status, shows the same failure message
                // as a network error.
                CustomToast.makeText(Ac_Mine.this, "修改头像失败").show();
            }
        }
    }


}

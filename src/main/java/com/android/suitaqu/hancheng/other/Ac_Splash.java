/*
 * Runs the app's start screen, which always ends by opening Ac_NewMain, except when the storage
 * permission is denied, which just closes it. On start it clears the cookie and the in-memory user
 * info, then asks for write access to external storage. If access is granted and no login data is
 * saved, an entry animation plays and its end callback opens the main screen. If login data is
 * saved, login posts the saved name and password, and only a successful login goes on to
 * getUserData. Any failure wipes the user info and login data before moving on.
 */
package com.android.suitaqu.hancheng.other;

import android.Manifest;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.BindView;

import com.android.suitaqu.hancheng.BaseActivity;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.STQApplication;
import com.android.suitaqu.hancheng.commom.data.Config;
import com.android.suitaqu.hancheng.commom.model.SuperModel;
import com.android.suitaqu.hancheng.commom.okhttp.HttpRequestUtils;
import com.android.suitaqu.hancheng.commom.okhttp.RequestCallBack;
import com.android.suitaqu.hancheng.commom.utils.SharedPreferencesUtil;
import com.android.suitaqu.hancheng.user.beans.UserInfo;
import com.google.gson.reflect.TypeToken;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class Ac_Splash extends BaseActivity implements Animation.AnimationListener {

    @BindView(R.id.rootview)
    View rootview;
    private HttpRequestUtils requestUtils;
    private Animation alphaAnimation = null;

    @Override
    public int getContentViewId() {
        // Makes the window transparent each time the base class asks for the layout id.
        transparentWindow();
        return R.layout.ac_splash;
    }

    @Override
    public int setTitle() {
        // Resource ids are never 0, so no title resource is given for this screen.
        return 0;
    }

    @Override
    public void initView() {
        requestUtils = new HttpRequestUtils(Ac_Splash.this);
        // Both the cookie and the user info are dropped so the old session is not reused; only
        // getUserData sets the user info again.
        STQApplication.clearCookie();
        setUserInfo(null);

        Acp.getInstance(this).request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .setDeniedMessage("拒绝此权限应用将无法运行,是否确认拒绝。")
                        .setRationalMessage("应用需要您的授权，否则将无法正常使用")
                        .build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        // The saved login data picks the path: animate then continue without
                        // logging in, or log in silently.
                        if (getUserLoginData() == null) {
                            setUserLoginData(null);
                            alphaAnimation = AnimationUtils.loadAnimation(Ac_Splash.this, R.anim.icon_splash_in);
                            alphaAnimation.setFillEnabled(true);
                            // Fill-after keeps the animation's final state on the view until the
                            // activity finishes.
                            alphaAnimation.setFillAfter(true);
                            // The activity itself listens, so onAnimationEnd drives the move to
                            // the main screen.
                            alphaAnimation.setAnimationListener(Ac_Splash.this);
                            rootview.startAnimation(alphaAnimation);

                        } else {
                            login(getUserLoginData().getName(), getUserLoginData().getPass());
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        // Without the permission the splash closes and opens nothing else.
                        finish();
                    }
                });
    }

    @Override
    public void initData() {

    }


    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Clears the stored user info preference, which happens only on the animation path.
        SharedPreferencesUtil.putPreferences(Ac_Splash.this, Config.SP_NAME, Config.USERINFO, null);
        openActivity(Ac_NewMain.class);
        finish();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false without calling super, so the activity's default key handling does not run
        // while the splash is shown.
        return false;
    }


    public void login(String name, String pass) {
        // The raw SuperModel type is enough here because the login body is not read, only success
        // or failure.
        Type type = new TypeToken<SuperModel>() {
        }.getType();
        String url = "https://app.example/a/ios/login";

        HashMap<String, String> parmars = new HashMap<>();
        parmars.put("username", name);
        parmars.put("password", pass);

        requestUtils.doPost(url, type, parmars, new RequestCallBack() {
            @Override
            public void onSuccess(SuperModel response) {
                getUserData();
            }

            @Override
            public void onFailure(String error) {
                setUserInfo(null);
                setUserLoginData(null);
                openActivity(Ac_NewMain.class);
                finish();
            }
        }, false);
    }


    /**
     * Called only from a successful login; on success it stores the data as UserInfo, matching the
     * type token, then opens the main screen.
     */
    public void getUserData() {
        Type type = new TypeToken<SuperModel<UserInfo>>() {
        }.getType();
        String url = "https://app.example/a/ios/info";

        requestUtils.doGet(url, type, null, new RequestCallBack() {
            @Override
            public void onSuccess(SuperModel response) {
                setUserInfo((UserInfo) response.getData());
                openActivity(Ac_NewMain.class);
                finish();
            }

            @Override
            public void onFailure(String error) {
                setUserInfo(null);
                setUserLoginData(null);
                openActivity(Ac_NewMain.class);
                finish();
            }
        }, false);

    }
}

/*
 * Login screen. The button reads both fields and calls login, which checks them, posts them and,
 * on success, calls getUserData. When that GET succeeds, the user info and login data are stored
 * through BaseActivity, the main screen may be opened, and the screen finishes. The two requests
 * always run in this order, because the info call is made only from inside the login callback.
 */
package com.android.suitaqu.hancheng.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.suitaqu.hancheng.BaseActivity;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.data.RequestUrlCenter;
import com.android.suitaqu.hancheng.commom.model.SuperModel;
import com.android.suitaqu.hancheng.commom.okhttp.HttpRequestUtils;
import com.android.suitaqu.hancheng.commom.okhttp.RequestCallBack;
import com.android.suitaqu.hancheng.commom.weiget.CustomToast;
import com.android.suitaqu.hancheng.other.Ac_NewMain;
import com.android.suitaqu.hancheng.user.beans.UserInfo;
import com.android.suitaqu.hancheng.user.beans.UserLoginData;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import butterknife.BindView;

/**
 * 登录: posts the name and password to login, then fetches the session's user from info; keeps
 * the user and the name/password, and closes. A refused login shows the server's message.
 * Extra "isOpenMain": open the main screen after logging in.
 */
public class Ac_Login extends BaseActivity {

    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_pass)
    EditText et_pass;
    @BindView(R.id.bt_login)
    Button bt_login;
    private HttpRequestUtils requestUtils;

    @Override
    public int getContentViewId() {
        return R.layout.ac_login;
    }

    @Override
    public int setTitle() {
        return R.string.login;
    }

    @Override
    public void initView() {
        requestUtils = new HttpRequestUtils(this);
        bt_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is trimmed but the password is sent as typed, so spaces in a password
                // are kept.
                login(et_name.getText().toString().trim(), et_pass.getText().toString());
            }
        });
    }

    @Override
    public void initData() {
    }

    public void login(final String name, final String pass) {
        // If either value is empty, a toast is shown and no request is sent. Because the name was
        // trimmed, a name of only spaces also stops here.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(pass)) {
            CustomToast.makeText(this, getResString(R.string.login_empty)).show();
            return;
        }
        // The login answer is read only as a bare SuperModel. Its data is not used; success alone
        // moves on.
        Type type = new TypeToken<SuperModel>() {
        }.getType();
        HashMap<String, String> parmars = new HashMap<>();
        parmars.put("username", name);
        parmars.put("password", pass);
        requestUtils.doPost(RequestUrlCenter.LOGIN, type, parmars, new RequestCallBack() {
            @Override
            public void onSuccess(SuperModel response) {
                // The credentials are captured as finals so they can be stored only after the user
                // info arrives.
                getUserData(new UserLoginData(name, pass));
            }

            @Override
            public void onFailure(String message) {
            }
        }, true);
    }

    public void getUserData(final UserLoginData loginData) {
        Type type = new TypeToken<SuperModel<UserInfo>>() {
        }.getType();
        // Null parameters: the request carries nothing about the user, so it relies on the login
        // call having succeeded first.
        requestUtils.doGet(RequestUrlCenter.GETUSERINFO, type, null, new RequestCallBack() {
            @Override
            public void onSuccess(SuperModel response) {
                setUserInfo((UserInfo) response.getData());
                setUserLoginData(loginData);
                // If the extra is absent it reads as false, and the screen just closes.
                if (getIntent().getBooleanExtra("isOpenMain", false)) {
                    openActivity(Ac_NewMain.class);
                }
                finish();
            }

            @Override
            public void onFailure(String message) {
            }
        }, true);
    }
}

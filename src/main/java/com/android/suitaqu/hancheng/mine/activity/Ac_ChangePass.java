/*
 * Changes the account password. The save button needs all three fields filled and the two
 * new-password entries equal, and change then posts the old and new values. On success the cached
 * user info is cleared and the login screen opened, so the next session starts from sign-in.
 * onPause hides the keyboard for each of the three fields.
 */
package com.android.suitaqu.hancheng.mine.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.android.suitaqu.hancheng.BaseActivity;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.model.SuperModel;
import com.android.suitaqu.hancheng.commom.okhttp.HttpRequestUtils;
import com.android.suitaqu.hancheng.commom.okhttp.RequestCallBack;
import com.android.suitaqu.hancheng.commom.weiget.CustomToast;
import com.android.suitaqu.hancheng.user.Ac_Login;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

public class Ac_ChangePass extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ed_edit)
    EditText ed_edit;
    @BindView(R.id.ed_pass)
    EditText ed_pass;
    @BindView(R.id.ed_pass2)
    EditText ed_pass2;
    @BindView(R.id.bt_save)
    Button bt_save;
    private HttpRequestUtils httpRequestUtils;

    @Override
    public int getContentViewId() {
        return R.layout.ac_change_pass;
    }

    @Override
    public void initView() {
        httpRequestUtils = new HttpRequestUtils(this);
        bt_save.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public int setTitle() {
        return R.string.changePassword;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_save:
                // Any empty field stops the request. Emptiness is checked before the match, so a
                // blank pair is reported as empty rather than as a mismatch.
                if (TextUtils.isEmpty(ed_edit.getText().toString()) || TextUtils.isEmpty(ed_pass.getText().toString())
                        || TextUtils.isEmpty(ed_pass2.getText().toString())) {
                    CustomToast.makeText(this, "新密码与旧密码不能为空!").show();
                } else if (!ed_pass.getText().toString().equals(ed_pass2.getText().toString())) {
                    CustomToast.makeText(this, "两次输入密码不一致!").show();
                } else {
                    change();
                }
                break;
        }
    }

    public void change() {
        Type type = new TypeToken<SuperModel>() {
        }.getType();
        HashMap<String, String> parmars = new HashMap<>();
        // ed_edit holds the current password and ed_pass2 the new one. ed_pass is read only by the
        // match check, which guarantees it equals ed_pass2.
        parmars.put("pass", ed_edit.getText().toString());
        parmars.put("newpass", ed_pass2.getText().toString());
        httpRequestUtils.doPost("https://service.example/a/ios/changepass", type, parmars, new RequestCallBack() {
            @Override
            public void onFailure(String message) {

            }

            @Override
            public void onSuccess(SuperModel response) {
                // Clears the cached user before opening the login screen. finish then removes this
                // screen so back does not return to it.
                setUserInfo(null);
                openActivity(Ac_Login.class);
                finish();
            }
        }, true);
    }

    public static void closeKeybord(EditText mEditText, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each field has its own call, so the keyboard is hidden whichever of the three fields
        // holds focus.
        closeKeybord(ed_edit, this);
        closeKeybord(ed_pass, this);
        closeKeybord(ed_pass2, this);
    }
}

/*
 * Lets the user change the stored nickname. initData pre-fills the field from the cached user
 * info. The save button rejects an empty field, and change posts the name with the stored
 * password. The cached user info is updated, a message shown and the screen closed only after the
 * server accepts the change. onPause hides the keyboard.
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
import com.android.suitaqu.hancheng.user.beans.UserInfo;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

public class Ac_ChangeNickname extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ed_edit)
    EditText ed_edit;
    @BindView(R.id.bt_save)
    Button bt_save;
    private HttpRequestUtils httpRequestUtils;

    @Override
    public int getContentViewId() {
        return R.layout.ac_change_nickname;
    }

    @Override
    public void initView() {
        httpRequestUtils = new HttpRequestUtils(this);
        bt_save.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // A null or empty name is shown as an empty field.
        ed_edit.setText(TextUtils.isEmpty(getUserInfo().getName()) ? "" : getUserInfo().getName());
    }

    @Override
    public int setTitle() {
        return R.string.changenickname;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_save:
                // Only emptiness is checked, so any non-empty name is sent as typed.
                if (TextUtils.isEmpty(ed_edit.getText().toString())) {
                    CustomToast.makeText(this, "用户昵称与密码不能为空!").show();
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
        parmars.put("name", ed_edit.getText().toString());
        // The password comes from the stored login data, not from user input.
        parmars.put("pass", getUserLoginData().getPass());
        httpRequestUtils.doPost("https://service.example/a/ios/changename", type, parmars, new RequestCallBack() {
            @Override
            public void onFailure(String message) {

            }

            @Override
            public void onSuccess(SuperModel response) {
                // Re-reads the cached user info, changes only the name and writes it back, so the
                // other fields are kept.
                UserInfo userInfo = getUserInfo();
                userInfo.setName(ed_edit.getText().toString());
                setUserInfo(userInfo);
                CustomToast.makeText(Ac_ChangeNickname.this, response.getMessage()).show();
                finish();
            }
        }, true);
    }

    /**
     * Hides the soft keyboard using the window token of the given field, with no special hide
     * flags.
     */
    public static void closeKeybord(EditText mEditText, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        closeKeybord(ed_edit, this);
    }

}

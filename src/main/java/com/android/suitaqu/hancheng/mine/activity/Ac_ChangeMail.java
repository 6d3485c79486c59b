/*
 * Lets the user change the stored email. initData pre-fills the field from the cached user info.
 * The save button checks that the text is non-empty and shaped like an address, and change then
 * posts it with the stored password. The cached user info is updated, a message shown and the
 * screen closed only after the server accepts the change. onPause hides the keyboard.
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Ac_ChangeMail extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ed_edit)
    EditText ed_edit;
    @BindView(R.id.bt_save)
    Button bt_save;
    private HttpRequestUtils httpRequestUtils;

    @Override
    public int getContentViewId() {
        return R.layout.ac_change_mail;
    }

    @Override
    public void initView() {
        httpRequestUtils = new HttpRequestUtils(this);
        bt_save.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // A null or empty email is shown as an empty field.
        ed_edit.setText(TextUtils.isEmpty(getUserInfo().getEmail()) ? "" : getUserInfo().getEmail());
    }

    @Override
    public int setTitle() {
        return R.string.changeEmail;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_save:
                // Emptiness is tested before the format check, so an empty field gets its own
                // message.
                if (TextUtils.isEmpty(ed_edit.getText().toString())) {
                    CustomToast.makeText(this, "邮箱不能为空!").show();
                } else if (check(ed_edit.getText().toString())) {
                    change();
                } else {
                    CustomToast.makeText(this, "邮箱格式错误!").show();
                }
                break;
        }
    }

    public void change() {
        Type type = new TypeToken<SuperModel>() {
        }.getType();
        HashMap<String, String> parmars = new HashMap<>();
        parmars.put("email", ed_edit.getText().toString());
        // The password comes from the stored login data, not from anything typed on this screen.
        parmars.put("pass", getUserLoginData().getPass());
        httpRequestUtils.doPost("https://service.example/a/ios/changeemail", type, parmars, new RequestCallBack() {
            @Override
            public void onFailure(String message) {

            }

            @Override
            public void onSuccess(SuperModel response) {
                // Re-reads the cached user info, changes only the email and writes it back, so the
                // other fields are kept.
                UserInfo userInfo = getUserInfo();
                userInfo.setEmail(ed_edit.getText().toString());
                setUserInfo(userInfo);
                CustomToast.makeText(Ac_ChangeMail.this, response.getMessage()).show();
                finish();
            }
        }, true);
    }

    /**
     * Hides the soft keyboard using the window token of the given field. The flag value 0 asks for
     * no special hide mode.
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

    //邮箱验证
    private static boolean check(String emailAddress) {
        Pattern pattern = Pattern.compile("^([a-zA-Z0-9_.+-])+@([a-zA-Z0-9_-])+(\\.([a-zA-Z0-9_-])+)+$");
        Matcher matcher = pattern.matcher(emailAddress);
        return matcher.matches();
    }
}

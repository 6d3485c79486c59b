/*
 * Lets the signed-in user replace the stored phone number. The phone field is prefilled from the
 * cached user record. The save button requires a non-empty phone and password and a phone exactly
 * 11 characters long, then change() posts both. On a successful reply the cached record takes the
 * new phone, the server message is shown and the screen closes. onPause hides the soft keyboard
 * for both fields.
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

public class Ac_ChangePhone extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ed_edit)
    EditText ed_edit;
    @BindView(R.id.ed_pass)
    EditText ed_pass;
    @BindView(R.id.bt_save)
    Button bt_save;
    /**
     * Created in initView, so change() relies on initView having run before any click.
     */
    private HttpRequestUtils httpRequestUtils;

    @Override
    public int getContentViewId() {
        return R.layout.ac_change_phone;
    }

    @Override
    public void initView() {
        httpRequestUtils = new HttpRequestUtils(this);
        bt_save.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // A missing stored phone leaves the field blank rather than showing any placeholder text.
        ed_edit.setText(TextUtils.isEmpty(getUserInfo().getPhone()) ? "" : getUserInfo().getPhone());
    }

    @Override
    public int setTitle() {
        return R.string.changePhone;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_save:
                // Emptiness is tested first, so an empty phone gets the empty-fields message
                // rather than the format one; the format rule itself is only a character count,
                // e.g. 11 characters passes and 10 or 12 do not.
                if (!TextUtils.isEmpty(ed_edit.getText().toString()) && !TextUtils.isEmpty(ed_pass.getText().toString())) {
                    if (ed_edit.getText().toString().length() == 11) {
                        change();
                    }else{
                        CustomToast.makeText(this, "手机号格式错误").show();
                    }

                } else {
                    CustomToast.makeText(this, "手机号与密码不能为空!").show();
                }
                break;
        }
    }

    public void change() {
        Type type = new TypeToken<SuperModel>() {
        }.getType();
        HashMap<String, String> parmars = new HashMap<>();
        parmars.put("phone", ed_edit.getText().toString());
        parmars.put("pass", ed_pass.getText().toString());
        // The callback updates the cached user only inside onSuccess, so the stored phone changes
        // only after the server accepts it.
        httpRequestUtils.doPost("https://app.example/a/ios/changephone", type, parmars, new RequestCallBack() {
            @Override
            public void onSuccess(SuperModel response) {
                UserInfo userInfo = getUserInfo();
                // The field is read again when the reply arrives, so the saved value is whatever
                // the field holds at that moment.
                userInfo.setPhone(ed_edit.getText().toString());
                setUserInfo(userInfo);
                CustomToast.makeText(Ac_ChangePhone.this, response.getMessage()).show();
                finish();
            }

            @Override
            public void onFailure(String failure) {

            }
        }, true);
    }

    /**
     * Looks up the input method service from the given context and hides the keyboard attached to
     * the field's window.
     */
    public static void closeKeybord(EditText mEditText, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both fields are closed because either may hold focus when the screen is left.
        closeKeybord(ed_edit, this);
        closeKeybord(ed_pass, this);
    }
}

/*
 * Collects free-text feedback and posts it. The send button refuses text that is empty after
 * trimming and shows a prompt instead. Otherwise send() posts the trimmed text, and on a
 * successful reply the server message is shown and the screen closes. onPause hides the soft
 * keyboard for the text field.
 */
package com.android.suitaqu.hancheng.mine.activity;

import android.content.Context;
import android.text.TextUtils;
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
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

public class Ac_Feedback extends BaseActivity {

    @BindView(R.id.et_feedback)
    EditText et_feedback;
    @BindView(R.id.bt_send)
    Button bt_send;
    /**
     * Package-visible and created in initView, so send() works only after initView has run.
     */
    HttpRequestUtils httpRequestUtils;

    @Override
    public int getContentViewId() {
        return R.layout.ac_feedback;
    }

    @Override
    public void initView() {
        httpRequestUtils = new HttpRequestUtils(this);
        bt_send.setOnClickListener((v) -> {
            // Whitespace-only input counts as empty, and send() trims again so leading and
            // trailing spaces are never posted.
            if (!TextUtils.isEmpty(et_feedback.getText().toString().trim())) {
                send();
            } else {
                CustomToast.makeText(this, "请填写内容").show();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public int setTitle() {
        return R.string.user_opinion;
    }

    public void send() {
        Type type = new TypeToken<SuperModel>() {
        }.getType();
        HashMap<String, String> parmars = new HashMap<>();
        parmars.put("content", et_feedback.getText().toString().trim());
        // The only parameter is the content, so the request carries no user id from this screen.
        httpRequestUtils.doPost("https://app.example/a/ios/feedback", type, parmars, new RequestCallBack() {
            @Override
            public void onSuccess(SuperModel response) {
                CustomToast.makeText(Ac_Feedback.this, response.getMessage()).show();
                finish();
            }

            @Override
            public void onFailure(String failure) {

            }
        }, true);
    }

    /**
     * Hides the soft keyboard attached to the field's window using the input method service of the
     * given context.
     */
    public static void closeKeybord(EditText mEditText, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs after super.onPause, so the keyboard is dismissed whenever the screen loses the
        // foreground.
        closeKeybord(et_feedback, this);
    }
}

package com.android.suitaqu.hancheng;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.suitaqu.hancheng.commom.data.Config;
import com.android.suitaqu.hancheng.commom.receiver.FinishBroadcast;
import com.android.suitaqu.hancheng.commom.utils.SharedPreferencesUtil;
import com.android.suitaqu.hancheng.local.beans.AreaIdBean;
import com.android.suitaqu.hancheng.user.beans.UserInfo;
import com.android.suitaqu.hancheng.user.beans.UserLoginData;

import butterknife.ButterKnife;

/**
 * Base of every screen: sets getContentViewId()'s layout, binds its views, shows the title of
 * setTitle() (0: none) in the layout's toolbar (layout/toolbar, included by screens that have a
 * title), then calls initView and initData. It closes on Config.BROAD_ACTION, and keeps the user,
 * the saved login and the chosen city in SharedPreferences.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Toolbar toolbar;
    private TextView toolbarTitle;
    private ProgressDialog progressDialog;
    private FinishBroadcast finishBroadcast = new FinishBroadcast();
    // hands FinishBroadcast this activity, as Android does for a receiver an activity registers
    // (Robolectric hands it the activity's base context, which FinishBroadcast can't finish)
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finishBroadcast.onReceive(BaseActivity.this, intent);
        }
    };

    public abstract int getContentViewId();

    public abstract int setTitle();

    public abstract void initView();

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind and findViewById, since both look views
        // up in it.
        setContentView(getContentViewId());
        ButterKnife.bind(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // This is null when the layout has no toolbar_title. Such screens must return 0 from
        // setTitle(), or setTitleStr throws.
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        if (setTitle() != 0) {
            setTitleStr(getResString(setTitle()));
        }
        // Registered before initView/initData and unregistered in onDestroy, so the receiver lives
        // exactly as long as the activity.
        registerReceiver(finishReceiver, new IntentFilter(Config.BROAD_ACTION));
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(finishReceiver);
        super.onDestroy();
    }

    public void setTitleStr(String title) {
        toolbarTitle.setText(title);
    }

    public String getResString(int resId) {
        return getResources().getString(resId);
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * Transparent status bar with the layout drawn under it.
     */
    public void transparentWindow() {
        // setStatusBarColor exists only from API 21; on older systems the window is left as it is.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            // The translucent flag must be off and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS on for the
            // transparent colour to apply. The layout flags draw content under the bar, which
            // setStateBarTop compensates for.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Moves the view's content below the status bar.
     */
    public void setStateBarTop(View view) {
        // Replaces the top padding rather than adding to it, so calling this twice gives the same
        // result.
        view.setPadding(view.getPaddingLeft(), getStatusBarHeight(), view.getPaddingRight(), view.getPaddingBottom());
    }

    public int getStatusBarHeight() {
        // Looks up the framework's own dimension by name; if it isn't found the height is 0 and no
        // padding is added.
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? getResources().getDimensionPixelSize(resId) : 0;
    }

    public void showProgressDialog() {
        showProgressDialog("正在加载...");
    }

    public void showProgressDialog(String message) {
        // One dialog per activity is reused; each call replaces its message.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public void closeProgressDialog() {
        // Does nothing if no dialog was ever shown.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public UserInfo getUserInfo() {
        return (UserInfo) SharedPreferencesUtil.getPreferences(this, Config.SP_NAME, Config.USERINFO);
    }

    public void setUserInfo(UserInfo userInfo) {
        SharedPreferencesUtil.putPreferences(this, Config.SP_NAME, Config.USERINFO, userInfo);
    }

    public UserLoginData getUserLoginData() {
        return (UserLoginData) SharedPreferencesUtil.getPreferences(this, Config.SP_NAME, Config.USER);
    }

    public void setUserLoginData(UserLoginData userLoginData) {
        SharedPreferencesUtil.putPreferences(this, Config.SP_NAME, Config.USER, userLoginData);
    }

    /**
     * The chosen city; before any choice, the city list's own "全部" entry (areaId "0").
     */
    public AreaIdBean getArea() {
        // The default is not saved: each call before setArea returns a new "全部" object.
        AreaIdBean area = (AreaIdBean) SharedPreferencesUtil.getPreferences(this, Config.SP_NAME, Config.AREAID);
        if (area == null) {
            area = new AreaIdBean();
            area.setAreaId("0");
            area.setCityName("全部");
        }
        return area;
    }

    public void setArea(AreaIdBean area) {
        SharedPreferencesUtil.putPreferences(this, Config.SP_NAME, Config.AREAID, area);
    }
}

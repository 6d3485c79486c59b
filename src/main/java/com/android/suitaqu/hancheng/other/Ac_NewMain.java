/*
 * Runs the app's main screen, which has five tab pages in a ViewPager and a bottom bar of labels
 * that tracks the selected page, and exits only after two back presses in quick succession. When
 * data is initialised it asks a server for the latest version and compares it with the installed
 * version code. If the server version is newer, a dialog offers to download the APK with a
 * progress dialog and then opens the system package installer. The version check's result,
 * mVersionBean, is shared state that the dialog and download callbacks read, so they only work
 * after a successful check has stored it.
 */
package com.android.suitaqu.hancheng.other;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.suitaqu.hancheng.BaseActivity;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.beauty.fragments.BeautyNewFragment;
import com.android.suitaqu.hancheng.circle.fragment.CircleNewFragment;
import com.android.suitaqu.hancheng.commom.adapter.FragmentAdapter;
import com.android.suitaqu.hancheng.commom.data.Config;
import com.android.suitaqu.hancheng.commom.model.SuperModel;
import com.android.suitaqu.hancheng.commom.model.VersionBean;
import com.android.suitaqu.hancheng.commom.okhttp.HttpRequestUtils;
import com.android.suitaqu.hancheng.commom.okhttp.OkHttpUtils;
import com.android.suitaqu.hancheng.commom.okhttp.RequestCallBack;
import com.android.suitaqu.hancheng.commom.okhttp.callback.FileCallBack;
import com.android.suitaqu.hancheng.commom.weiget.CustomToast;
import com.android.suitaqu.hancheng.commom.weiget.DownDialog;
import com.android.suitaqu.hancheng.found.fragment.FondNewFragment;
import com.android.suitaqu.hancheng.home.fragment.HomeNewFragment;
import com.android.suitaqu.hancheng.local.beans.AreaIdBean;
import com.android.suitaqu.hancheng.mine.fragment.MineNewFragment;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

/**
 * Handles taps on the five bottom-bar containers itself, mapping each one to a pager index.
 */
public class Ac_NewMain extends BaseActivity implements View.OnClickListener {

    private HttpRequestUtils requestUtils;
    private HomeNewFragment homeNewFragment;
    private BeautyNewFragment beautyNewFragment;
    private CircleNewFragment circleNewFragment;
    private FondNewFragment fondNewFragment;
    private MineNewFragment mineNewFragment;
    private DownDialog mDownDialog;

    /**
     * The order in which pages are added fixes the indices 0 to 4 that setCheck and onClick both
     * rely on.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private FragmentManager manager;
    private FragmentAdapter fragmentAdapter;

    /**
     * A snapshot from getArea() taken on the first resume, used later to detect a changed update
     * time.
     */
    private AreaIdBean areaIdBean;

    /**
     * Set only by a successful version check, and read by the update dialog and the download
     * callbacks.
     */
    private VersionBean mVersionBean;
    private AlertDialog.Builder updateDialog;

    @BindView(R.id.ll_home)
    LinearLayout ll_home;
    @BindView(R.id.tv_home)
    TextView tv_home;
    @BindView(R.id.ll_found)
    LinearLayout ll_found;
    @BindView(R.id.tv_found)
    TextView tv_found;
    @BindView(R.id.ll_beauty)
    LinearLayout ll_beauty;
    @BindView(R.id.tv_beauty)
    TextView tv_beauty;
    @BindView(R.id.ll_mine)
    LinearLayout ll_mine;
    @BindView(R.id.tv_mine)
    TextView tv_mine;
    @BindView(R.id.ll_circle)
    LinearLayout ll_circle;
    @BindView(R.id.tv_circle)
    TextView tv_circle;
    @BindView(R.id.vp_main)
    ViewPager vp_main;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate because window features must be requested before any content
        // view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // On API 21 and above, this makes the status bar transparent and lets the layout extend
        // beneath it, with LAYOUT_STABLE keeping the insets steady.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getContentViewId() {
        return R.layout.ac_newmain;
    }

    @Override
    public void initView() {
        // checkVersion uses requestUtils, so this setup has to happen before initData triggers the
        // version check.
        requestUtils = new HttpRequestUtils(this);
        mDownDialog = new DownDialog(this);
        ll_home.setOnClickListener(this);
        ll_beauty.setOnClickListener(this);
        ll_circle.setOnClickListener(this);
        ll_found.setOnClickListener(this);
        ll_mine.setOnClickListener(this);

        initViewPage();
    }

    @Override
    public void initData() {
        checkVersion();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume only stores the snapshot; the stored value is never replaced later, so
        // each later resume compares against that first value and invalidates the options menu
        // whenever the update times differ.
        if (areaIdBean == null) {
            areaIdBean = getArea();
        } else {
            if (areaIdBean.getUpdateTime() != getArea().getUpdateTime())
                invalidateOptionsMenu();
        }
    }

    @Override
    public int setTitle() {
        return R.string.app_name;
    }

    private void initViewPage() {
        homeNewFragment = new HomeNewFragment();
        fragments.add(homeNewFragment);
        beautyNewFragment = new BeautyNewFragment();
        fragments.add(beautyNewFragment);
        circleNewFragment = new CircleNewFragment();
        fragments.add(circleNewFragment);
        fondNewFragment = new FondNewFragment();
        fragments.add(fondNewFragment);
        mineNewFragment = new MineNewFragment();
        fragments.add(mineNewFragment);
        manager = getSupportFragmentManager();
        fragmentAdapter = new FragmentAdapter(manager, fragments);
        vp_main.setAdapter(fragmentAdapter);
        // A limit equal to the page count (5) keeps every fragment alive, so switching tabs does
        // not recreate pages.
        vp_main.setOffscreenPageLimit(fragments.size());
        vp_main.setCurrentItem(0);
        // The page listener is attached only after this call, so the initial highlight for page 0
        // has to be set explicitly.
        setCheck(0);
        vp_main.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes and taps both end here, because onClick changes pages through
                // setCurrentItem, so the labels stay in step either way.
                setCheck(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * All five labels are reset to grey first, then the one at index status is highlighted: 0
     * home, 1 beauty, 2 circle, 3 found, 4 mine, matching the fragment order; any other value
     * leaves every label grey.
     */
    public void setCheck(int status) {
        tv_home.setTextColor(getResources().getColor(R.color.t8f8f8f));
        tv_found.setTextColor(getResources().getColor(R.color.t8f8f8f));
        tv_beauty.setTextColor(getResources().getColor(R.color.t8f8f8f));
        tv_mine.setTextColor(getResources().getColor(R.color.t8f8f8f));
        tv_circle.setTextColor(getResources().getColor(R.color.t8f8f8f));
        switch (status) {
            case 0:
                tv_home.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                break;
            case 1:
                tv_beauty.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                break;
            case 2:
                tv_circle.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                break;
            case 3:
                tv_found.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                break;
            case 4:
                tv_mine.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press goes to the two-step exit instead of the default back handling; false is
        // returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
        }
        return false;
    }

    /**
     * This flag is true for two seconds after the first back press and is cleared by a timer
     * thread.
     */
    private Boolean isExit = false;

    private void exit() {
        if (!isExit) {
            isExit = true;
            CustomToast.makeText(this, getResString(R.string.exit)).show();
            // Example: a press at 0 s sets the flag, a second press at 1.5 s finishes the
            // activity, but a second press at 2.5 s only shows the toast again.
            Timer timerExit = new Timer();
            timerExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);
        } else {
            // Config.BROAD_ACTION is broadcast before finishing, the same action sent when a
            // forced update is refused or fails.
            Intent intent = new Intent();
            intent.setAction(Config.BROAD_ACTION);
            sendBroadcast(intent);
            finish();
        }
    }

    /**
     * 检查版本
     */
    public void checkVersion() {
        // The TypeToken keeps the generic type, so the response's data is parsed as a VersionBean.
        Type type = new TypeToken<SuperModel<VersionBean>>() {
        }.getType();
        HashMap<String, String> parmars = new HashMap<>();
        parmars.put("name", "hancheng");
        requestUtils.doPost("https://www.app.example/a/ios/checkVersion", type, parmars, new RequestCallBack() {
            @Override
            public void onSuccess(SuperModel response) {
                mVersionBean = (VersionBean) response.getData();
                // Example: installed code 12 and server code 13 shows the dialog, while 13 or
                // higher shows nothing; if the package lookup fails the installed code reads 0, so
                // any positive server code prompts.
                if (mVersionBean != null && getVersionCode(Ac_NewMain.this) < mVersionBean.getCode()) {
                    showUpdateDialog();
                }
            }

            @Override
            public void onFailure(String error) {

            }
        }, false);
    }

    /**
     * Reads versionCode from the installed package's PackageInfo and falls back to 0 when the
     * lookup throws.
     */
    public int getVersionCode(Context context) {
        int versionCode = 0;
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(),
                    0);
            versionCode = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * The dialog cannot be dismissed by back or an outside tap, so the user must pick a button; an
     * isForce of "1" changes the negative button's label and behaviour.
     */
    private void showUpdateDialog() {
        updateDialog = new AlertDialog.Builder(this);
        updateDialog.setTitle(R.string.dialog_updte_title)
                .setMessage(mVersionBean.getContent())
                .setPositiveButton(getString(R.string.goupudate), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        loadFile();
                    }
                })
                .setNegativeButton(mVersionBean.getIsForce().equals("1") ? getString(R.string.updatefalse) : "关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining a forced update sends the exit broadcast; otherwise the
                        // negative button just closes the dialog.
                        if (mVersionBean.getIsForce().equals("1")) {
                            Intent intent = new Intent();
                            intent.setAction(Config.BROAD_ACTION);
                            sendBroadcast(intent);
                        }
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Shows the download dialog at 0 %, then saves the file under external storage in /xinhua/,
     * named after the part of the URL following its last slash, so a URL ending in /app-13.apk is
     * saved as app-13.apk.
     */
    public void loadFile() {
        mDownDialog.showDialog(0);
        OkHttpUtils.get()
                .url(mVersionBean.getUrl())
                .build()
                .execute(new FileCallBack(Environment.getExternalStorageDirectory() + "/xinhua/", mVersionBean.getUrl().substring(mVersionBean.getUrl().lastIndexOf("/") + 1, mVersionBean.getUrl().length())) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed download shows a toast, and for a forced update it broadcasts
                        // the same action as declining does.
                        CustomToast.makeText(Ac_NewMain.this, "下载失败").show();
                        if (mVersionBean.getIsForce().equals("1")) {
                            Intent intent = new Intent();
                            intent.setAction(Config.BROAD_ACTION);
                            sendBroadcast(intent);
                        }
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The path is rebuilt from the URL the same way the download target was
                        // built, so it points at the saved file.
                        File apkFile = new File(Environment.getExternalStorageDirectory() + "/xinhua/" + mVersionBean.getUrl().substring(mVersionBean.getUrl().lastIndexOf("/") + 1,
                                mVersionBean.getUrl().length()));
                        if (Build.VERSION.SDK_INT >= 24) {
                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            Uri contentUri = FileProvider.getUriForFile(Ac_NewMain.this,
                                    Ac_NewMain.this.getPackageName() + ".fileProvider",
                                    apkFile);
                            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                        } else {
                            intent.setDataAndType(Uri.fromFile(apkFile),
                                    "application/vnd.android.package-archive");
                        }
                        startActivity(intent);
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        // The progress fraction becomes a whole percent, e.g. 0.437 gives 43.
                        int percent = (int) (progress * 100);
                        updateProgress(percent);
                    }
                });
    }

    /**
     * Holds the last percent shown, so the dialog is redrawn only when the whole number changes
     * rather than on every progress callback.
     */
    private int oldp = 0;

    public void updateProgress(int progress) {
        if (oldp != progress) {
            oldp = progress;
            mDownDialog.showDialog(progress);
        }
    }

    @Override
    public void onClick(View v) {
        // Passing false jumps to the page without the scroll animation; the label colours are then
        // updated through onPageSelected.
        switch (v.getId()) {
            case R.id.ll_home:
                vp_main.setCurrentItem(0,false);
                break;
            case R.id.ll_beauty:
                vp_main.setCurrentItem(1,false);
                break;
            case R.id.ll_circle:
                vp_main.setCurrentItem(2,false);
                break;
            case R.id.ll_found:
                vp_main.setCurrentItem(3,false);
                break;
            case R.id.ll_mine:
                vp_main.setCurrentItem(4,false);
                break;
        }
    }
}

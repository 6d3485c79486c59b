/*
 * Drives the user's page: it shows the signed-in user's avatar, name and location, fetches the
 * profile from the server when a login exists but no profile is held, and routes taps to cart,
 * orders, feedback, about, activities and sharing. initView inflates and binds the views and
 * creates the HTTP helper, initData wires the Config.PLAY switch and the first user display, and
 * onResume refreshes the display and fetches again if still needed. Cart and order open only for a
 * signed-in user; otherwise the login screen opens with isOpenMain false.
 */
package com.android.suitaqu.hancheng.mine.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.android.suitaqu.hancheng.BaseFragment;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.STQApplication;
import com.android.suitaqu.hancheng.commom.data.Config;
import com.android.suitaqu.hancheng.commom.model.SuperModel;
import com.android.suitaqu.hancheng.commom.okhttp.HttpRequestUtils;
import com.android.suitaqu.hancheng.commom.okhttp.RequestCallBack;
import com.android.suitaqu.hancheng.commom.onekeyshare.OnekeyShare;
import com.android.suitaqu.hancheng.commom.onekeyshare.OnekeyShareTheme;
import com.android.suitaqu.hancheng.commom.utils.MyStringUtils;
import com.android.suitaqu.hancheng.mine.activity.Ac_About_Us;
import com.android.suitaqu.hancheng.mine.activity.Ac_Activity;
import com.android.suitaqu.hancheng.mine.activity.Ac_Feedback;
import com.android.suitaqu.hancheng.mine.activity.Ac_Mine;
import com.android.suitaqu.hancheng.mine.activity.Ac_NewShoppingCart;
import com.android.suitaqu.hancheng.mine.activity.Ac_Order;
import com.android.suitaqu.hancheng.user.Ac_Login;
import com.android.suitaqu.hancheng.user.beans.UserInfo;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.lang.reflect.Type;
import java.util.HashMap;

public class MineNewFragment extends BaseFragment implements View.OnClickListener {
    private View rootView;
    private HttpRequestUtils httpRequestUtils;
    /**
     * Avatar options: the same default round picture for loading, an empty URI and a failed load,
     * cached in memory and on disk, drawn with rounded corners.
     */
    private DisplayImageOptions op;
    @BindView(R.id.ll_head)
    LinearLayout ll_head;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_username)
    TextView tv_username;
    @BindView(R.id.tv_local)
    TextView tv_local;
    @BindView(R.id.iv_order)
    ImageView iv_order;
    @BindView(R.id.tv_order)
    TextView tv_order;
    @BindView(R.id.iv_shoppingcart)
    ImageView iv_shoppingcart;
    @BindView(R.id.tv_shoppingcart)
    TextView tv_shoppingcart;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.tv_share)
    TextView tv_share;
    @BindView(R.id.iv_feedback)
    ImageView iv_feedback;
    @BindView(R.id.tv_feedback)
    TextView tv_feedback;
    ImageView iv_update;
    @BindView(R.id.iv_about)
    ImageView iv_about;
    @BindView(R.id.tv_about_us)
    TextView tv_about_us;
    @BindView(R.id.switch2)
    SwitchCompat switch2;
    @BindView(R.id.ll_activity)
    View ll_activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate because the corner radius needs getResources; the dimen_135 size, cut
        // to int pixels, becomes the avatar's corner radius.
        op = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_default_round)        //设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.ic_default_round)    //设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.ic_default_round)            //设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)                            //设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)                                //设置下载的图片是否缓存在SD卡中
                .considerExifParams(true)                        //是否考虑JPEG图像EXIF参数（旋转，翻转）
                .resetViewBeforeLoading(true)
                .displayer(new RoundedBitmapDisplayer((int) getResources().getDimension(R.dimen.dimen_135))) //是否设置为圆角，弧度为多少
                .build();                                        //构建完成
    }

    @Override
    public void onResume() {
        super.onResume();
        showUser();
        // Fetches only when a login exists and no profile is held, so a fetch that failed earlier
        // is tried again on the next resume.
        if(getUserLoginData()!=null&&getUserInfo()==null){
            getUser();
        }
    }

    @Override
    public void initData() {
        // The switch is set from Config.PLAY before its listener is attached, so this first
        // setChecked does not write back to Config.PLAY.
        if (Config.PLAY) {
            switch2.setChecked(true);
            switch2.setText("开");
        } else {
            switch2.setChecked(false);
            switch2.setText("关");
        }
        switch2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both branches store the new state in Config.PLAY; only the label differs.
                if (isChecked) {
                    Config.PLAY = isChecked;
                    switch2.setText("开");
                } else {
                    Config.PLAY = isChecked;
                    switch2.setText("关");
                }
            }
        });
        showUser();
        if(getUserLoginData()!=null&&getUserInfo()==null){
            getUser();
        }

        // Opens Ac_Activity with no login check, unlike cart and order.
        ll_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, Ac_Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public View initView(LayoutInflater inflater) {
        // ButterKnife.bind must run right after inflation, because the listener setup below reads
        // the bound fields.
        rootView = inflater.inflate(R.layout.minenewfragment, null);
        ButterKnife.bind(this, rootView);
        // getUser relies on this helper, so initView has to run before any fetch.
        httpRequestUtils = new HttpRequestUtils(mActivity);
        ll_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged out opens login with isOpenMain false; logged in opens the Ac_Mine
                // screen.
                if (getUserLoginData() == null) {
                    Intent intent = new Intent(mActivity, Ac_Login.class);
                    intent.putExtra("isOpenMain", false);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mActivity, Ac_Mine.class);
                    startActivity(intent);
                }
            }
        });
        // These five text views share this fragment's onClick; the icon views beside them get no
        // listener here.
        tv_feedback.setOnClickListener(this);
        tv_about_us.setOnClickListener(this);
        tv_share.setOnClickListener(this);
        tv_shoppingcart.setOnClickListener(this);
        tv_order.setOnClickListener(this);
        return rootView;
    }

    /**
     * 获取用户信息
     */
    public void getUser() {
        // The anonymous TypeToken subclass keeps the generic SuperModel<UserInfo> type, so the
        // response data can be cast to UserInfo in onSuccess.
        Type type = new TypeToken<SuperModel<UserInfo>>() {
        }.getType();
        httpRequestUtils.doPost("https://app.example/a/ios/info", type, null, new RequestCallBack() {
            @Override
            public void onSuccess(SuperModel response) {
                // Stores the profile first, so showUser, which reads getUserInfo, shows the new
                // data.
                setUserInfo((UserInfo) response.getData());
                showUser();
            }

            @Override
            public void onFailure(String msg) {

            }
        }, true);
    }

    public void showUser() {
        // User details need both login data and a profile, else the placeholder state shows; an
        // empty photo becomes an empty URI, which shows the default round picture.
        if(getUserLoginData()!=null&&getUserInfo()!=null){
            //显示数据
            UserInfo info = getUserInfo();
            //头像
            STQApplication.imageLoader.displayImage(TextUtils.isEmpty(info.getPhoto()) ? "" : MyStringUtils.isHttpUrl(info.getPhoto()),iv_head,op);
            tv_username.setText(info.getName());
            // Province and city are joined by one space, e.g. "A" and "B" give "A B".
            tv_local.setText(info.getProvince() + " " + info.getCity());
        }else{
            // An empty URI makes the loader show the default round picture set in op.
            STQApplication.imageLoader.displayImage("",iv_head,op);
            tv_username.setText("点击登录");
            tv_local.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        // Cart and order check login first; share, feedback and about open for anyone.
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_shoppingcart:
                if (getUserLoginData() == null) {
                    intent = new Intent(mActivity, Ac_Login.class);
                    intent.putExtra("isOpenMain", false);
                    startActivity(intent);
                } else {
                    intent = new Intent(mActivity, Ac_NewShoppingCart.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_order:
                if (getUserLoginData() == null) {
                    intent = new Intent(mActivity, Ac_Login.class);
                    intent.putExtra("isOpenMain", false);
                    startActivity(intent);
                } else {
                    intent = new Intent(mActivity, Ac_Order.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_share:
                // Uses the static share with no preset platform and content editing off, which
                // makes the share silent.
                showShare(mActivity,null,false);
                break;
            case R.id.tv_feedback:
                intent = new Intent(mActivity, Ac_Feedback.class);
                startActivity(intent);
                break;
            case R.id.tv_about_us:
                intent = new Intent(mActivity, Ac_About_Us.class);
                startActivity(intent);
                break;
        }
    }


    /**
     * Initialises ShareSDK before building the share; share errors are only logged, and completion
     * or cancel does nothing.
     */
    private void showShare() {
        ShareSDK.initSDK(mActivity);
        OnekeyShare oks = new OnekeyShare();
        oks.setSilent(true);
        oks.disableSSOWhenAuthorize();
        oks.setTitle("陕西韩城旅游");
        oks.setTitleUrl("http://h5.app.example/download/page.html");
        oks.setText("不将就、不随流!");
        oks.setImageUrl("http://app.example/userfiles/61c0fa125f8048c285a43b812f20a707/files/stq/logo/logo.png");
        oks.setUrl("http://h5.app.example/download/page.html");
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.d(TAG, "这是打印信息：" + throwable.getMessage());
            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });

        oks.show(mActivity);
    }


    /**
     * Builds a dialog-mode share of the app name, fixed text, an image and the download page. A
     * false showContentEdit makes it silent, and a non-null platformToShare fixes the target
     * platform.
     */
    public static void showShare(Context context, String platformToShare, boolean showContentEdit) {
        OnekeyShare oks = new OnekeyShare();
        oks.setSilent(!showContentEdit);
        if (platformToShare != null) {
            oks.setPlatform(platformToShare);
        }
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        oks.setDialogMode();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(context.getString(R.string.app_name));
        oks.setTitleUrl("http://h5.app.example/download/page.html");
        oks.setText("这是一个美丽的地方");
        oks.setImageUrl("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1489124213350&di=cbdeeb861875a28c63bc27fcfdbe9016&imgtype=0&src=http%3A%2F%2Fwesternmedia.cn%2Fuploads%2Fimage%2F20150812%2F1439371741799481.jpg");
        oks.setUrl("http://h5.app.example/download/page.html");
        oks.setComment(context.getString(R.string.app_name));
        oks.setSite(context.getString(R.string.app_name));
        oks.setSiteUrl("http://h5.app.example/download/page.html");
        oks.setVenueName("陕西韩城旅游");
        oks.setVenueDescription("这是一个美丽的地方");
        // The location is fixed, the same for every share.
        oks.setLatitude(23.169f);
        oks.setLongitude(112.908f);

        oks.show(context);
    }
}

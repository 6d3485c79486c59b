/*
 * Shows one ticket item that the launching screen passes as the serializable "data" extra, fills
 * the header views from its fields and renders its HTML description in a WebView. initView reads
 * that item into gateBean and initData then uses it, so initData depends on initView having run
 * first. The buy button posts a one-unit cart entry through add(), the cart entry opens the
 * shopping cart screen, and the phone icon hands the number to the dialer. Both cart actions send
 * a logged-out user to the login screen instead.
 */
package com.android.suitaqu.hancheng.home.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.suitaqu.hancheng.BaseActivity;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.model.SuperModel;
import com.android.suitaqu.hancheng.commom.okhttp.HttpRequestUtils;
import com.android.suitaqu.hancheng.commom.okhttp.RequestCallBack;
import com.android.suitaqu.hancheng.commom.utils.MyStringUtils;
import com.android.suitaqu.hancheng.commom.weiget.CustomToast;
import com.android.suitaqu.hancheng.home.beans.GateBean;
import com.android.suitaqu.hancheng.mine.activity.Ac_NewShoppingCart;
import com.android.suitaqu.hancheng.user.Ac_Login;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Type;
import java.util.HashMap;

public class Ac_TicketsDetail extends BaseActivity {

    /**
     * Set only while still null, so it keeps the first instance created; later instances of this
     * screen leave it pointing at that earlier one.
     */
    public static Ac_TicketsDetail instance;

    /**
     * Item being displayed; the view setters, the cart request and the dial action all read from
     * it.
     */
    private GateBean gateBean;

    @BindView(R.id.tv_buy)
    TextView tv_buy;
    @BindView(R.id.iv_photo)
    ImageView iv_photo;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_scenic_name)
    TextView tv_scenic_name;
    @BindView(R.id.tv_price)
    TextView tv_price;
    //购物车入口
    @BindView(R.id.addShoppingCart)
    View addShoppingCart;
    @BindView(R.id.iv_phone)
    ImageView iv_phone;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_endtime)
    TextView tv_endtime;
    @BindView(R.id.wv_content)
    WebView wv_content;

    private HttpRequestUtils requestUtils;
    private Intent intent;

    @Override
    public int getContentViewId() {
        return R.layout.ac_tickets_detail;
    }

    @Override
    public void initView() {
        if (instance == null) {
            instance = this;
        }
        requestUtils = new HttpRequestUtils(this);
        intent = getIntent();
        // A missing "data" extra leaves gateBean null, and the content load below would then throw
        // a NullPointerException.
        gateBean = (GateBean) intent.getSerializableExtra("data");
        wv_content.setVerticalScrollBarEnabled(false);
        // Consuming ACTION_MOVE keeps the WebView from scrolling on a drag, while taps and other
        // events still reach it because the listener returns false for them.
        wv_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    return true;
                }
                return false;
            }
        });
        // Adds an inline full-width style to each img tag so images fit the view width, e.g. "<img
        // src=a.png>" becomes "<img  style="width: 100%" src=a.png>".
        wv_content.loadDataWithBaseURL(null, gateBean.getContent().replace("<img", "<img  style=\"width: 100%\""), "text/html", "utf-8", null);
    }

    @Override
    public void initData() {
        setTitleStr(gateBean.getName());
        ImageLoader.getInstance().displayImage(MyStringUtils.isHttpUrl(gateBean.getImage()), iv_photo);
        tv_name.setText(gateBean.getName());
        tv_price.setText(gateBean.getPrice());
        if (!TextUtils.isEmpty(gateBean.getEndTime())) {
            // Keeps only the part before the first space, e.g. "2020-01-01 12:00" shows
            // "2020-01-01".
            tv_date.setText(gateBean.getEndTime().split(" ")[0]);
        }
        tv_address.setText(gateBean.getRemarks());
        // getTbScenic() must return a non-null object here or this line throws.
        tv_scenic_name.setText(gateBean.getTbScenic().getName());
        tv_phone.setText(gateBean.getPhone());
        tv_endtime.setText(gateBean.getOfficeHours());
        // Login is checked on every tap; a logged-out user goes to the login screen with
        // isOpenMain false and nothing is added, so the user taps again after signing in.
        tv_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getUserLoginData() == null) {
                    Intent intent = new Intent(Ac_TicketsDetail.this, Ac_Login.class);
                    intent.putExtra("isOpenMain", false);
                    startActivity(intent);
                } else {
                    add();
                }
            }
        });
        // Same login check as the buy button, but a logged-in user is taken to the cart screen
        // rather than adding anything.
        addShoppingCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getUserLoginData() == null) {
                    Intent intent = new Intent(Ac_TicketsDetail.this, Ac_Login.class);
                    intent.putExtra("isOpenMain", false);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(Ac_TicketsDetail.this, Ac_NewShoppingCart.class);
                    startActivity(intent);
                }
            }
        });
        iv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialPhoneNumber(gateBean.getPhone());
            }
        });
    }

    @Override
    public int setTitle() {
        return R.string.app_name;
    }

    /**
     * 加入购物车
     */

    public void add() {
        // Builds the cart entry from gateBean: one unit, type "2", the item id sent both as
        // productId and as spec1, and the bean's price string sent unchanged.
        HashMap<String, String> parmars = new HashMap<>();
        // The anonymous TypeToken subclass keeps the generic type at runtime so the response can
        // be parsed into a SuperModel.
        Type type = new TypeToken<SuperModel>() {
        }.getType();
        parmars.put("productId", gateBean.getId());
        parmars.put("type", "2");
        parmars.put("spec1", gateBean.getId());
        parmars.put("price", gateBean.getPrice());
        parmars.put("quantity", "1");
        requestUtils.doPost("https://shop.example/a/ios/saveCart", type, parmars, new RequestCallBack<SuperModel>() {
            @Override
            public void onSuccess(SuperModel response) {
                CustomToast.makeText(Ac_TicketsDetail.this, "加入购物车成功").show();
            }

            // A failed request leaves the screen unchanged; only success shows a toast.
            @Override
            public void onFailure(String error) {

            }
        }, true);
    }

    /**
     * 调用系统方法去拨打电话
     */
    public void dialPhoneNumber(String phoneNumber) {
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        // When no installed app handles the intent, the tap does nothing instead of startActivity
        // throwing ActivityNotFoundException.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

}

/*
 * Shows one rural entry taken from the Intent: an optional title, an HTML body and a serialized
 * RuralBean.Country. initView picks which header sections to show from the country type. It fills
 * the name and image, and for one type also the address, hours and phone. It then renders the HTML
 * body in a WebView that does not scroll on its own. All the work happens in initView; initData is
 * empty.
 */
package com.android.suitaqu.hancheng.home.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.suitaqu.hancheng.BaseActivity;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.utils.MyStringUtils;
import com.android.suitaqu.hancheng.home.beans.RuralBean;
import com.nostra13.universalimageloader.core.ImageLoader;

public class Ac_RuralDetail extends BaseActivity {
    @BindView(R.id.wv_content)
    WebView wv_content;
    @BindView(R.id.ll_introduction)
    LinearLayout ll_introduction;
    @BindView(R.id.ll_phone)
    LinearLayout ll_phone;

    @BindView(R.id.ll_nongjiale)
    LinearLayout ll_nongjiale;
    @BindView(R.id.iv_photo)
    ImageView iv_photo;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_ningjiale)
    TextView tv_ningjiale;
    private Intent intent;
    private String title;
    private String content;
    private RuralBean.Country country;
    @Override
    public int getContentViewId() {
        return R.layout.ac_rural_detail;
    }

    @Override
    public void initView() {
        intent = getIntent();
        title=intent.getStringExtra("title");
        content=intent.getStringExtra("content");
        // The cast requires the extra to be a RuralBean.Country, and the lines below read country
        // with no null check, so callers must pass it; content is likewise read without a check.
        country=(RuralBean.Country)intent.getSerializableExtra("country");
        // Only a non-empty title replaces the screen title; TextUtils.isEmpty skips both null and
        // "".
        if (!TextUtils.isEmpty(title))
        setTitleStr(title);
        // Type "3" shows the address, hours and phone rows; "1" and "4" show only the name and
        // image; any other non-empty type, and a null or empty type, hide the whole introduction
        // block.
        if (!TextUtils.isEmpty(country.getCountryType())) {
            ll_introduction.setVisibility(View.VISIBLE);
            tv_name.setText(country.getTitle());
            ImageLoader.getInstance().displayImage(MyStringUtils.isHttpUrl(country.getImage()), iv_photo);
            if ("3".equals(country.getCountryType())) {
                tv_address.setText("" + country.getAddress());
                tv_date.setText("" + country.getOfficeHours());
                tv_phone.setText(country.getPhone());
                ll_phone.setVisibility(View.VISIBLE);
                ll_nongjiale.setVisibility(View.VISIBLE);
                tv_ningjiale.setVisibility(View.VISIBLE);
            } else if ("4".equals(country.getCountryType()) || "1".equals(country.getCountryType())) {
                ll_nongjiale.setVisibility(View.GONE);
                tv_ningjiale.setVisibility(View.GONE);
                ll_phone.setVisibility(View.GONE);
            } else {
                ll_introduction.setVisibility(View.GONE);
            }
        } else {
            ll_introduction.setVisibility(View.GONE);
        }
        wv_content.setVerticalScrollBarEnabled(false);
        wv_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming every move event keeps the WebView from scrolling itself; returning
                // false for all other actions still lets taps and other events reach it.
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    return true;
                }
                return false;
            }
        });
        // The body is loaded as UTF-8 HTML with no base URL after a literal, case-sensitive
        // replace that widens each image tag, for example <img src="a.png"> becomes <img
        // style="width: 100%" src="a.png">.
        wv_content.loadDataWithBaseURL(null,content.replace("<img","<img  style=\"width: 100%\""), "text/html", "utf-8", null);

    }

    @Override
    public void initData() {

    }

    @Override
    public int setTitle() {
        return R.string.app_name;
    }
}

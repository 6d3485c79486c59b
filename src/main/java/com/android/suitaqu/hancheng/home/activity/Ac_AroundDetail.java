/*
 * Shows one event, passed in the "data" extra as an AroundBean, using the activity detail layout.
 * initData fills in the header photo, the title and the HTML body. Once the header is laid out,
 * scroll offsets up to the header-minus-bar distance fade in the toolbar and root background.
 * Beyond that distance both turn solid and the bar shows the detail title.
 */
package com.android.suitaqu.hancheng.home.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.suitaqu.hancheng.BaseActivity;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.STQApplication;
import com.android.suitaqu.hancheng.commom.utils.MyStringUtils;
import com.android.suitaqu.hancheng.commom.weiget.ObservableScrollView;
import com.android.suitaqu.hancheng.home.beans.AroundBean;

public class Ac_AroundDetail extends BaseActivity implements ObservableScrollView.ScrollViewListener {
	@BindView(R.id.iv_head)
	ImageView iv_head;
	@BindView(R.id.tv_title)
	TextView  tv_title;
	@BindView(R.id.wv_content)
	WebView   wv_content;
	@BindView(R.id.scrollView)
	ObservableScrollView scrollView;

	@BindView(R.id.root)
	View root;
	private Intent             intent;
	private AroundBean aroundBean;
	private int                height;

	public int getContentViewId() {
		transparentWindow();
		return R.layout.ac_activity_detail;
	}

	public void initView() {
		setTitleStr("");
		setStateBarTop(root);
		intent = getIntent();
		wv_content.setVerticalScrollBarEnabled(false);
		aroundBean = (AroundBean) intent.getSerializableExtra("data");
		toolbar.setBackgroundResource(R.color.transparent);
		root.setBackgroundResource(R.color.transparent);
		// Waiting for the first layout gives height real sizes before any scroll callback is
		// registered.
		ViewTreeObserver vto = iv_head.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				iv_head.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				height = iv_head.getHeight()-root.getHeight();
				int width = iv_head.getWidth();
				scrollView.setScrollViewListener(Ac_AroundDetail.this);
			}
		});
	}

	public void initData() {
		// A title made only of digits shows placeholder text instead.
		tv_title.setText(TextUtils.isDigitsOnly(aroundBean.getTitle()) ? "暂无标题" : aroundBean.getTitle());
		STQApplication.imageLoader.displayImage(MyStringUtils.isHttpUrl(aroundBean.getPhoto()), iv_head);
		// Move events are swallowed so the WebView does not scroll by itself, while other touches
		// pass through.
		wv_content.setOnTouchListener((v, event) -> {
			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				return true;
			}
			return false;
		});
		// Each img tag gets a 100% width style so pictures scale to the page width.
		wv_content.loadDataWithBaseURL(null, aroundBean.getContent().replace("<img", "<img  style=\"width: 100%\""), "text/html", "utf-8", null);
	}

	public int setTitle() {
		return R.string.app_name;
	}

	@Override
	public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
		if (y <= height && y>=0) {     //判断滚动距离，如果小于变色距离，顶部就显示透明色
			// For example, height 300 and y 75 give scale 0.25 and alpha 63.75, which is cast to
			// 63.
			float scale = (float) y / height;
			float alpha = (255 * scale);
			root.setBackgroundColor(Color.argb((int) alpha, 58, 180, 131));
			toolbar.setBackgroundColor(Color.argb((int) alpha, 58, 180, 131));
			// The title stays blank while the bar is still translucent.
			setTitleStr("");
		} else if (y > height) {    //如果滚动距离大于变色距离，顶部就显示不透明固定色
			setTitleStr(getResString(R.string.activitydetail));
			toolbar.setBackgroundResource(R.color.t3ab483);
			root.setBackgroundResource(R.color.t3ab483);
		}
	}

}

/*
 * Shows one information item passed in the "data" extra as a header image, a title and an HTML
 * body, under a toolbar that fades in as the page scrolls. initView reads the item and waits for
 * the header's first layout before tracking scrolls. initData fills the views. onScrollChanged
 * then maps the scroll offset to the alpha of the toolbar and root backgrounds, and switches both
 * to a solid colour with a titled bar once the header has scrolled past.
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
import com.android.suitaqu.hancheng.home.beans.InfomaytionBean;

public class Ac_ActivityDetail extends BaseActivity implements ObservableScrollView.ScrollViewListener {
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
	private InfomaytionBean    infomaytionBean;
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
		infomaytionBean = (InfomaytionBean) intent.getSerializableExtra("data");
		toolbar.setBackgroundResource(R.color.transparent);
		root.setBackgroundResource(R.color.transparent);
		// The scroll listener is attached only after the first layout, so onScrollChanged never
		// runs while height still holds its initial zero.
		ViewTreeObserver vto = iv_head.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				iv_head.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				// This is the distance the page can scroll before the header sits fully under the
				// top bar; a 600px header under a 150px bar gives 450.
				height = iv_head.getHeight()-root.getHeight();
				int width = iv_head.getWidth();
				scrollView.setScrollViewListener(Ac_ActivityDetail.this);
			}
		});
	}

	public void initData() {
		// A title made only of digits is replaced by placeholder text.
		tv_title.setText(TextUtils.isDigitsOnly(infomaytionBean.getTitle()) ? "暂无标题" : infomaytionBean.getTitle());
		STQApplication.imageLoader.displayImage(MyStringUtils.isHttpUrl(infomaytionBean.getIcon()), iv_head);
		// Consuming move events keeps the WebView from scrolling on its own, while taps and other
		// events still reach it.
		wv_content.setOnTouchListener((v, event) -> {
			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				return true;
			}
			return false;
		});
		// Giving every img tag a 100% width style makes images fit the WebView width.
		wv_content.loadDataWithBaseURL(null, infomaytionBean.getContent().replace("<img", "<img  style=\"width: 100%\""), "text/html", "utf-8", null);
	}

	public int setTitle() {
		return R.string.app_name;
	}

	@Override
	public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
		if (y <= height && y>=0) {     //判断滚动距离，如果小于变色距离，顶部就显示透明色
			// With height 450 and y 225, scale is 0.5 and alpha 127.5, which is cast to 127, so
			// the bar is about half opaque.
			float scale = (float) y / height;
			float alpha = (255 * scale);
			root.setBackgroundColor(Color.argb((int) alpha, 58, 180, 131));
			toolbar.setBackgroundColor(Color.argb((int) alpha, 58, 180, 131));
			setTitleStr("");
		} else if (y > height) {    //如果滚动距离大于变色距离，顶部就显示不透明固定色
			setTitleStr(getResString(R.string.activitydetail));
			toolbar.setBackgroundResource(R.color.t3ab483);
			root.setBackgroundResource(R.color.t3ab483);
		}
	}

}

/*
 * Shows an HTML string from the "content" extra in a WebView, and takes the bar title from the
 * "title" extra when one is given.
 */
package com.android.suitaqu.hancheng.home.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.webkit.WebView;

import butterknife.BindView;

import com.android.suitaqu.hancheng.BaseActivity;
import com.android.suitaqu.hancheng.R;

public class Ac_ContentWebView extends BaseActivity {
	@BindView(R.id.wv_content)
	WebView wv_content;

	private Intent intent;
	private String title;
	private String content;

	public int getContentViewId() {
		return R.layout.ac_content_web;
	}

	public void initView() {
		intent = getIntent();
		title = intent.getStringExtra("title");
		content = intent.getStringExtra("content");
		// An empty or missing title leaves the bar title unchanged.
		if (!TextUtils.isEmpty(title)) {
			setTitleStr(title);
		}
		wv_content.setVerticalScrollBarEnabled(false);
		// Move events are consumed so the WebView does not scroll on its own.
		wv_content.setOnTouchListener((v, event) -> {
			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				return true;
			}
			return false;
		});
		// Images get a 100% width style so they fit the view.
		wv_content.loadDataWithBaseURL(null, content.replace("<img", "<img  style=\"width: 100%\""), "text/html", "utf-8", null);
	}

	public void initData() {

	}

	public int setTitle() {
		return R.string.app_name;
	}

}

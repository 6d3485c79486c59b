/*
 * Shows a web page in an embedded WebView, loading the address passed in the "url" intent extra.
 * initView reads that extra and calls init, which enables JavaScript, keeps http and https
 * navigation inside the view, and drives a progress bar from the page's load progress. The back
 * key steps back through the WebView's history first and closes the screen only when there is
 * nothing left to go back to.
 */
package com.android.suitaqu.hancheng.local.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.android.suitaqu.hancheng.BaseActivity;
import com.android.suitaqu.hancheng.R;

/**
 * <p>描述：全景虚拟展示</p>
 */
public class Ac_Panoramic extends BaseActivity {
    @BindView(R.id.wv_content)
    public WebView wv_content;
    @BindView(R.id.myProgressBar)
    public ProgressBar myProgressBar;
    private Intent intent;
    private String url;
    @Override
    public int getContentViewId() {
        return R.layout.ac_about_us;
    }

    @Override
    public void initView() {
        intent=getIntent();
        url=intent.getStringExtra("url");
        init(url);
    }

    @Override
    public void initData() {

    }

    @Override
    public int setTitle() {
        return R.string.about_us;
    }
    private void init(String url) {
        wv_content.getSettings().setJavaScriptEnabled(true);
        wv_content.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load http and https links itself. Any other
                // scheme, such as a "tel:" or "mailto:" link, returns true, so that navigation is
                // dropped and nothing loads.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }
                return true;
            }
        });
        wv_content.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden. Any lower value shows it again if an earlier load had
                // hidden it, so each later navigation also shows its progress.
                if (newProgress == 100) {
                    myProgressBar.setVisibility(View.INVISIBLE);
                } else {
                    if (View.INVISIBLE == myProgressBar.getVisibility()) {
                        myProgressBar.setVisibility(View.VISIBLE);
                    }
                    myProgressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        wv_content.loadUrl(url);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With history the back press is consumed here. Without it the page is blanked, finish
            // is called and the key still falls through to the default handling.
            if (wv_content.canGoBack()) {
                wv_content.goBack();
                return true;
            } else {
                wv_content.loadUrl("about:blank");
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}

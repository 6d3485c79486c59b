package com.android.suitaqu.hancheng.home.activity;

import com.android.suitaqu.hancheng.local.activity.Ac_WebView;

/**
 * The home banner's web page (extra "url"): the same page as local Ac_WebView, kept under this
 * name for its binder.
 */
public class Ac_WebViewContent extends Ac_WebView {
}

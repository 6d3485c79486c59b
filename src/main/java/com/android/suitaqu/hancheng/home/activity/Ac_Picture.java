package com.android.suitaqu.hancheng.home.activity;

import com.android.suitaqu.hancheng.local.activity.Ac_WebView;

/**
 * A web page (extra "url"): the same page as local Ac_WebView, kept under this name for its
 * binder; nothing opens it.
 */
public class Ac_Picture extends Ac_WebView {
}

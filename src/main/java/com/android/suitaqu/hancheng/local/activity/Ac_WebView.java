package com.android.suitaqu.hancheng.local.activity;

/**
 * A web page: Ac_Panoramic's URL page under the name its callers open, titled by the extra
 * "title" when they give one.
 */
public class Ac_WebView extends Ac_Panoramic {

    @Override
    public int setTitle() {
        // No fixed title resource, because the title comes from the extra instead.
        return 0;
    }

    @Override
    public void initView() {
        super.initView();
        String title = getIntent().getStringExtra("title");
        // Without the extra, the title left by super.initView stays.
        if (title != null) {
            setTitleStr(title);
        }
    }
}

package com.android.suitaqu.hancheng.commom.onekeyshare;

/** The look of the share pages. */
public enum OnekeyShareTheme {
    /** A grid of platforms. */
    CLASSIC;

    public OnekeyShareThemeImpl getImpl() {
        // A new instance per call, holding one share's state.
        return new OnekeyShareThemeImpl();
    }
}

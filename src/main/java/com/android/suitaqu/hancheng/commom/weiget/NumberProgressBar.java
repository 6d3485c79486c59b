package com.android.suitaqu.hancheng.commom.weiget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The progress bar with its percentage drawn on it, from the NumberProgressBar library, under the
 * name DownDialog's binder uses.
 */
public class NumberProgressBar extends com.daimajia.numberprogressbar.NumberProgressBar {
    /**
     * There is only the attribute constructor, so this view can only be inflated from a layout,
     * not built in code.
     */
    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

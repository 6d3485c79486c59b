/*
 * Callback for a menu click, given the clicked view and an int tag.
 */
package com.android.suitaqu.hancheng.commom.listener;

import android.view.View;

public interface CustomOnMenuClick {
    void click(View view, int tag);
}

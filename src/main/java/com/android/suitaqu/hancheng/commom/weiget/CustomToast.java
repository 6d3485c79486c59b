/*
 * Wraps Toast.makeText with a fixed short duration; callers still have to call show().
 */
package com.android.suitaqu.hancheng.commom.weiget;

import android.content.Context;
import android.widget.Toast;

/**
 * The app's short message.
 */
public class CustomToast {
    public static Toast makeText(Context context, CharSequence text) {
        return Toast.makeText(context, text, Toast.LENGTH_SHORT);
    }
}

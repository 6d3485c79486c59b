/*
 * Finishes the activity that registered this receiver when a broadcast with action
 * Config.BROAD_ACTION arrives, and ignores other actions. The receiving context must be an
 * Activity for the cast to work.
 */
package com.android.suitaqu.hancheng.commom.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.suitaqu.hancheng.commom.data.Config;

public class FinishBroadcast extends BroadcastReceiver {
    public FinishBroadcast() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if (Config.BROAD_ACTION.equals(action)) {
            ((Activity) context).finish();
        }
    }
}

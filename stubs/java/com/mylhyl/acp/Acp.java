// Stand-in for the Acp runtime-permission library (com.mylhyl:acp), not served by any registry:
// answers at once when every permission is held, else asks the user through AcpActivity.
package com.mylhyl.acp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class Acp {
    private static Acp sInstance;
    private final Context mContext;
    private AcpOptions mOptions;
    private AcpListener mListener;

    private Acp(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized Acp getInstance(Context context) {
        // one per application (Robolectric makes a new application for each test)
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) sInstance = new Acp(context);
        return sInstance;
    }

    public void request(AcpOptions options, AcpListener listener) {
        List<String> missing = new ArrayList<>();
        for (String permission : options.permissions) {
            if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onGranted();
            return;
        }
        mOptions = options;
        mListener = listener;
        mContext.startActivity(new Intent(mContext, AcpActivity.class)
                .putExtra(AcpActivity.EXTRA_PERMISSIONS, missing.toArray(new String[0]))
                .putExtra(AcpActivity.EXTRA_RATIONALE, options.rationalMessage)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    void onResult(String[] permissions, int[] grantResults) {
        AcpListener listener = mListener;
        mListener = null;
        if (listener == null) return;
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) denied.add(permissions[i]);
        }
        if (denied.isEmpty()) {
            listener.onGranted();
        } else {
            // The denied text appears as a toast here; the library shows it in a dialog with
            // buttons to close it or open the app's settings.
            if (mOptions.deniedMessage != null) Toast.makeText(mContext, mOptions.deniedMessage, Toast.LENGTH_LONG).show();
            listener.onDenied(denied);
        }
    }
}

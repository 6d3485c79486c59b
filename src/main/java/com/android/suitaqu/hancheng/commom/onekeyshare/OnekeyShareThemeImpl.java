/*
 * Runs one share after the caller has set it up through the package-private setters. show either
 * shares straight to a given platform or opens a platform page fitted to the screen orientation,
 * and that page calls back into shareSilentOrEdit with the user's pick. shareSilentOrEdit shares
 * at once, or first shows a dialog whose edited text replaces the "text" entry. share copies every
 * param into ShareParams, sets a listener and starts the share. The context saved by show is used
 * by the dialog and the toasts, so show must come first.
 */
package com.android.suitaqu.hancheng.commom.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.widget.EditText;

import com.android.suitaqu.hancheng.commom.onekeyshare.themes.classic.PlatformPage;
import com.android.suitaqu.hancheng.commom.onekeyshare.themes.classic.land.PlatformPageLand;
import com.android.suitaqu.hancheng.commom.onekeyshare.themes.classic.port.PlatformPagePort;
import com.android.suitaqu.hancheng.commom.weiget.CustomToast;

import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * The classic theme: the platform page (portrait or landscape, as the screen is), then, unless
 * silent, a page to edit the text, then the platform's share.
 */
public class OnekeyShareThemeImpl {
    /**
     * Keys are the ShareParams names OnekeyShare writes; OnekeyShare.show passes a copy, so edits
     * made here leave the OnekeyShare unchanged.
     */
    private HashMap<String, Object> shareParamsMap;
    private boolean silent;
    private boolean dialogMode;
    private PlatformActionListener callback;
    /**
     * Set by show and null before it.
     */
    private Context context;

    void setShareParamsMap(HashMap<String, Object> shareParamsMap) {
        this.shareParamsMap = shareParamsMap;
    }

    void setSilent(boolean silent) {
        this.silent = silent;
    }

    void setDialogMode(boolean dialogMode) {
        this.dialogMode = dialogMode;
    }

    void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    /**
     * Public so the platform page, in another package, can choose between a dialog and full
     * screen.
     */
    public boolean isDialogMode() {
        return dialogMode;
    }

    /** Shares to platform, or, with none, shows the platform page. */
    void show(Context context, Platform platform) {
        this.context = context;
        if (platform != null) {
            shareSilentOrEdit(platform);
            return;
        }
        // Only landscape picks the landscape page; every other orientation value gets the portrait
        // page.
        PlatformPage page = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? new PlatformPageLand(this) : new PlatformPagePort(this);
        page.show(context);
    }

    /** The platform the user picked on the platform page. */
    public void shareSilentOrEdit(final Platform platform) {
        if (silent) {
            share(platform);
            return;
        }
        final EditText text = new EditText(context);
        // A missing "text" entry leaves the field empty.
        text.setText((String) shareParamsMap.get("text"));
        new AlertDialog.Builder(context)
                .setTitle(platform.getName())
                .setView(text)
                .setPositiveButton("分享", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The edited text overwrites the map entry, so later shares from this
                        // object send it too.
                        shareParamsMap.put("text", text.getText().toString());
                        share(platform);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void share(Platform platform) {
        Platform.ShareParams sp = new Platform.ShareParams();
        for (Map.Entry<String, Object> param : shareParamsMap.entrySet()) {
            // Every entry is copied under its own key, latitude and longitude as Float values.
            sp.set(param.getKey(), param.getValue());
        }
        // A caller's listener replaces all three toasts, which use the context given to show.
        platform.setPlatformActionListener(callback != null ? callback : new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                CustomToast.makeText(context, "分享成功").show();
            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                CustomToast.makeText(context, "分享失败").show();
            }

            @Override
            public void onCancel(Platform platform, int action) {
                CustomToast.makeText(context, "分享已取消").show();
            }
        });
        platform.share(sp);
    }
}

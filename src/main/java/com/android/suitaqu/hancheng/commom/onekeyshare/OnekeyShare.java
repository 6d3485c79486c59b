package com.android.suitaqu.hancheng.commom.onekeyshare;

import android.content.Context;

import java.util.HashMap;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * One share: what to share (title, text, links, image, place) and how to ask for it. show() hands
 * it to the chosen theme, which shares to the preset platform or lets the user pick one.
 */
public class OnekeyShare {
    /**
     * Keys are the ShareParams names; values go to ShareParams.set unchanged.
     */
    private final HashMap<String, Object> params = new HashMap<>();
    private OnekeyShareTheme theme = OnekeyShareTheme.CLASSIC;
    /**
     * False by default, so the edit page shows before sharing.
     */
    private boolean silent;
    private boolean dialogMode;
    private boolean disableSSO;
    private String platform;
    private PlatformActionListener callback;

    /** True: shares at once, with no page to edit the text first. */
    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    /** Shares to this platform (by name) without showing the platform page. */
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setTheme(OnekeyShareTheme theme) {
        this.theme = theme;
    }

    /** The platform page shows as a dialog over the screen instead of full screen. */
    public void setDialogMode() {
        dialogMode = true;
    }

    /**
     * Authorizes through the web page rather than the platform's own app. The platforms here ask
     * for no authorization before a share, so the flag is only kept.
     */
    public void disableSSOWhenAuthorize() {
        disableSSO = true;
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setComment(String comment) {
        params.put("comment", comment);
    }

    public void setSite(String site) {
        params.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        params.put("siteUrl", siteUrl);
    }

    public void setVenueName(String venueName) {
        params.put("venueName", venueName);
    }

    public void setVenueDescription(String venueDescription) {
        params.put("venueDescription", venueDescription);
    }

    public void setLatitude(float latitude) {
        // Stored as a Float.
        params.put("latitude", latitude);
    }

    public void setLongitude(float longitude) {
        params.put("longitude", longitude);
    }

    /** Told how the share ends; without one, a toast says it. */
    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        // ShareSDK is initialized before any platform is looked up below.
        ShareSDK.initSDK(context);
        // A fresh implementation per show, so one share's state does not carry into the next.
        OnekeyShareThemeImpl impl = theme.getImpl();
        // A copy: text edited on the edit page stays out of params, and setters called after show
        // do not change this share.
        impl.setShareParamsMap(new HashMap<>(params));
        impl.setSilent(silent);
        impl.setDialogMode(dialogMode);
        impl.setCallback(callback);
        // With no platform set, the user picks one on the platform page.
        impl.show(context, platform == null ? null : ShareSDK.getPlatform(platform));
    }
}

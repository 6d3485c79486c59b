/*
 * Receives each platform with its share parameters, so callers can change those parameters per
 * platform.
 */
package com.android.suitaqu.hancheng.commom.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}

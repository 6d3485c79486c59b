// Stand-in for ShareSDK (cn.sharesdk.framework), not served by any registry: the entry point,
// holding one Platform per name.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public class ShareSDK {
    private static final Map<String, Platform> sPlatforms = new LinkedHashMap<>();

    public static synchronized void initSDK(Context context) {
        if (!sPlatforms.isEmpty()) return;
        for (String name : new String[]{"Wechat", "WechatMoments", "QQ", "QZone", "SinaWeibo"}) {
            sPlatforms.put(name, new Platform(name));
        }
    }

    public static synchronized Platform getPlatform(String name) {
        return sPlatforms.get(name);
    }

    public static synchronized Platform[] getPlatformList() {
        return sPlatforms.values().toArray(new Platform[0]);
    }
}

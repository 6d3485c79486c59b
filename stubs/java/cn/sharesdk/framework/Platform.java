// Stand-in for ShareSDK (cn.sharesdk.framework), not served by any registry: a sharing platform
// that reaches no outside service. A share is kept (getLastShare) and answered as done.
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_SHARE = 9;

    private final String mName;
    private PlatformActionListener mListener;
    private ShareParams mLastShare;

    Platform(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    public void share(ShareParams params) {
        mLastShare = params;
        // Answers done at once with an empty result; onError and onCancel are never called.
        if (mListener != null) mListener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
    }

    public ShareParams getLastShare() {
        return mLastShare;
    }

    /** What is shared: title, text, links and image, by name. */
    public static class ShareParams {
        private final HashMap<String, Object> mParams = new HashMap<>();

        public void set(String key, Object value) {
            mParams.put(key, value);
        }

        public Object get(String key) {
            return mParams.get(key);
        }
    }
}

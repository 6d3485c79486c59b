// Stand-in for the multi-image-selector library (me.nereo:multi_image_selector), not served by any
// registry: opens MultiImageSelectorActivity, which answers with the chosen paths under
// EXTRA_RESULT ("select_result").
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

public class MultiImageSelector {
    public static final String EXTRA_RESULT = "select_result";

    private boolean mShowCamera = true;
    private int mCount = 9;
    private boolean mMulti = true;
    private ArrayList<String> mOrigin;

    private MultiImageSelector() {
    }

    public static MultiImageSelector create(Context context) {
        return new MultiImageSelector();
    }

    public MultiImageSelector showCamera(boolean show) {
        mShowCamera = show;
        return this;
    }

    public MultiImageSelector count(int count) {
        mCount = count;
        return this;
    }

    public MultiImageSelector single() {
        mMulti = false;
        return this;
    }

    public MultiImageSelector multi() {
        mMulti = true;
        return this;
    }

    public MultiImageSelector origin(ArrayList<String> images) {
        mOrigin = images;
        return this;
    }

    /**
     * Opens the picker without checking storage permission; the library first checks it and, if it
     * is missing, only shows a toast.
     */
    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class)
                .putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, mShowCamera)
                .putExtra(MultiImageSelectorActivity.EXTRA_COUNT, mCount)
                .putExtra(MultiImageSelectorActivity.EXTRA_MULTI, mMulti);
        if (mOrigin != null) intent.putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_ORIGIN, mOrigin);
        activity.startActivityForResult(intent, requestCode);
    }
}

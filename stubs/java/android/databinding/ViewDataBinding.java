package android.databinding;

import android.util.SparseArray;
import android.view.View;

/**
 * Stand-in for the Android data-binding library's ViewDataBinding (not served by Maven Central):
 * holds an inflated layout's root and the variables set on it. No binding code is generated
 * here, so the variables are only kept, for the layout's own code to read.
 */
public class ViewDataBinding {
    private final View mRoot;
    private final SparseArray<Object> mVariables = new SparseArray<>();
    private boolean mPending;

    protected ViewDataBinding(View root) {
        mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }

    public boolean setVariable(int variableId, Object value) {
        mVariables.put(variableId, value);
        mPending = true;
        return true;
    }

    public Object getVariable(int variableId) {
        return mVariables.get(variableId);
    }

    public boolean hasPendingBindings() {
        return mPending;
    }

    public void executePendingBindings() {
        // Only clears the flag; no binding code runs, unlike the library.
        mPending = false;
    }
}

package android.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Stand-in for the Android data-binding library's DataBindingUtil (not served by Maven Central):
 * inflates the layout and wraps its root in a {@link ViewDataBinding}.
 */
public class DataBindingUtil {
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
                                                        ViewGroup parent, boolean attachToParent) {
        // Always a plain ViewDataBinding, never a generated binding class.
        return (T) new ViewDataBinding(inflater.inflate(layoutId, parent, attachToParent));
    }
}

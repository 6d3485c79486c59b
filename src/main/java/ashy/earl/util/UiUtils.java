package ashy.earl.util;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * UI Utils methods
 * ui 通用方法
 */

public class UiUtils {

    private static InputMethodManager sInputMethodManager = null;

    /**
     * 展示虚拟键盘
     * <p>这个方法的本质是，强制打开关闭虚拟键盘，如果之前阻此时是关的，则打开，反之关闭</p>
     * @param editText 必须指定这个参数以便确定在哪个 Activity, 以及访问相应的系统服务
     */
    public static void showInputMethod(EditText editText) {

        // The manager is cached from the first EditText's context and reused for all later calls.
        if (sInputMethodManager == null)
            sInputMethodManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        editText.requestFocus();
        // A toggle: if the keyboard is already showing, this call hides it.
        sInputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * 隐藏虚拟键盘
     * <p>若此时键盘已经展示在窗口，调用后键盘会收起</p>
     * @param editText 必须指定这个参数以便确定在哪个 Activity, 以及访问相应的系统服务
     */
    public static void hideInputMethod(EditText editText) {

        if (sInputMethodManager == null)
            sInputMethodManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        // Does nothing visible if the view is not attached, because its window token is then null.
        sInputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }


    /**
     * 设置虚拟键盘展示方式为 resize
     * <p>控制虚拟键盘打开展示时，是压缩原 Activity 页面的布局使键盘"塞"进 activity 显示，还是通过移动
     * 内容来展示键盘使键盘"浮出" activity </p>
     */
    public static void inputResize(Activity context) {
        context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * 设置虚拟键盘展示方式为 pan
     * <p>控制虚拟键盘打开展示时，是压缩原 Activity 页面的布局使键盘"塞"进 activity 显示，还是通过移动
     * 内容来展示键盘使键盘"浮出" activity </p>
     */
    public static void inputPan(Activity context) {
        context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }
}

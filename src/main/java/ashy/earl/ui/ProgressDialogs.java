/*
 * DialogFragment that shows a ProgressDialog with a message and a cancelable flag. The factories
 * put either a string resource id or literal text into the arguments. onCreate resolves that to
 * text once, and saved state keeps only the resolved text. Every show overload ends in
 * commitAllowingStateLoss, and setMessage updates both the stored text and a live dialog.
 */
package ashy.earl.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.Locale;

public class ProgressDialogs extends DialogFragment {

    private static final String KEY_MESSAGE = "message";
    private static final String KEY_MESSAGE_RES = "message_res";
    private static final String KEY_CANCELABLE = "cancelable";

    /**
     * A resource id of 0 means no message.
     */
    public static ProgressDialogs newInstace(int message, boolean cancelable) {
        ProgressDialogs ret = new ProgressDialogs();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_MESSAGE_RES, message);
        bundle.putBoolean(KEY_CANCELABLE, cancelable);
        ret.setArguments(bundle);
        return ret;
    }

    public static ProgressDialogs newInstace(String message, boolean cancelable) {
        ProgressDialogs ret = new ProgressDialogs();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_MESSAGE, message);
        bundle.putBoolean(KEY_CANCELABLE, cancelable);
        ret.setArguments(bundle);
        return ret;
    }

    private String mMessage;
    private boolean mCancelable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // Arguments must exist, so instances must come from newInstace.
            Bundle bundle = getArguments();
            // Literal text is checked first; if it is absent and the resource id is 0, the message
            // stays null.
            mMessage = bundle.getString(KEY_MESSAGE);
            if (mMessage == null) {
                int res = bundle.getInt(KEY_MESSAGE_RES);
                if (res != 0) mMessage = getString(res);
            }
            // A missing flag defaults to cancelable.
            mCancelable = bundle.getBoolean(KEY_CANCELABLE, true);
        } else {
            // Restores the already resolved text, so no resource lookup is needed.
            mMessage = savedInstanceState.getString(KEY_MESSAGE);
            mCancelable = savedInstanceState.getBoolean(KEY_CANCELABLE, true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_MESSAGE, mMessage);
        outState.putBoolean(KEY_CANCELABLE, mCancelable);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog ret = new ProgressDialog(getActivity());
        ret.setMessage(mMessage);
        ret.setCancelable(mCancelable);
        // Touching outside the dialog follows the same flag.
        ret.setCanceledOnTouchOutside(mCancelable);
        ret.show();
        // DialogFragment applies its own cancelable setting to the dialog, so it is set to match.
        setCancelable(mCancelable);
        return ret;
    }

    @SuppressWarnings("unused")
    @Override
    public int show(FragmentTransaction transaction, String tag) {
        return show(transaction, tag, false);
    }

    /**
     * allowStateLoss is ignored: the dialog is always committed allowing state loss, so it can be
     * shown after state is saved. The return value is the transaction id.
     */
    public int show(FragmentTransaction transaction, String tag, @SuppressWarnings("unused") boolean allowStateLoss) {
        transaction.add(this, tag);
        return transaction.commitAllowingStateLoss();
    }

    @SuppressWarnings("unused")
    @Override
    public void show(FragmentManager manager, String tag) {
        show(manager.beginTransaction(), tag);
    }

    @SuppressWarnings("unused")
    public void show(FragmentManager manager) {
        // The default tag is "ProgressDialogs".
        show(manager, ProgressDialogs.class.getSimpleName());
    }

    public void setMessage(String format, Object... args) {
        // Formats with Locale.CHINA, e.g. ("%d/%d", 3, 10) gives "3/10".
        setMessage(String.format(Locale.CHINA, format, args));
    }

    @SuppressWarnings("unused")
    public void setMessage(int resId, Object... args) {
        // Does nothing when detached or when resId is 0 or negative.
        if (getActivity() != null && resId > 0) {
            setMessage(getString(resId, args));
        }
    }

    @SuppressWarnings("unused")
    public void setMessage(int resId) {
        if (getActivity() != null && resId > 0) {
            setMessage(getString(resId));
        }
    }

    public void setMessage(String message) {
        // The field is updated even before the dialog exists, so onCreateDialog and saved state
        // pick up the new text.
        mMessage = message;
        ProgressDialog dlg = (ProgressDialog) getDialog();
        if (dlg != null) {
            dlg.setMessage(message);
        }
    }
}

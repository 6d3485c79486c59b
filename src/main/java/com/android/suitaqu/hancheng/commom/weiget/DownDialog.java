package com.android.suitaqu.hancheng.commom.weiget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.suitaqu.hancheng.R;

/**
 * Shows the progress of the app update download; it cannot be dismissed by the user and closes
 * itself at 100%.
 */
public class DownDialog extends Dialog {
    @BindView(R.id.update_progressbar)
    NumberProgressBar updateProgressbar;

    public DownDialog(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_down, null);
        setContentView(view);
        // Binding needs the inflated view, so it must come after inflation and before any
        // showDialog call uses the bar.
        ButterKnife.bind(this, view);
        // Back and outside touches do not close it. Only a percent of 100 or more, or the caller,
        // does.
        setCancelable(false);
    }

    /** Sets the progress in percent, showing the dialog first if needed. */
    public void showDialog(int percent) {
        if (!isShowing()) show();
        updateProgressbar.setProgress(percent);
        // Any value of 100 or more closes the dialog. A later call below 100 shows it again.
        if (percent >= 100) dismiss();
    }
}

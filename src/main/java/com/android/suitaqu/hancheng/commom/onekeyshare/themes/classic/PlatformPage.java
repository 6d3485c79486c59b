/*
 * Builds the share panel in code: a title, a grid over every platform ShareSDK lists, and a cancel
 * button, all inside one Dialog. show stores the context and calls onCreate, and the subclass's
 * adapter supplies the cells and the column count. Picking a cell or pressing cancel dismisses the
 * dialog. When the context is an Activity, dismissing also restores the orientation the activity
 * had before.
 */
package com.android.suitaqu.hancheng.commom.onekeyshare.themes.classic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.suitaqu.hancheng.commom.onekeyshare.OnekeyShareThemeImpl;

import java.util.ArrayList;
import java.util.Collections;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

/**
 * The page of the share panel that lists the platforms in a grid; picking one shares to it. Shown
 * over the screen that asked (as a dialog, or full screen), holding that screen's orientation to
 * the one the page requests while it is up. Subclasses request the orientation and give the grid's
 * adapter.
 */
public abstract class PlatformPage {
    private final OnekeyShareThemeImpl impl;
    private Context context;
    /**
     * Stays UNSPECIFIED unless a request method runs; only the value held when onCreate runs is
     * applied.
     */
    private int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    /**
     * Assigned near the end of onCreate; the click listeners read it only when clicked, after it
     * exists.
     */
    private Dialog dialog;

    public PlatformPage(OnekeyShareThemeImpl impl) {
        this.impl = impl;
    }

    public void show(Context context) {
        this.context = context;
        onCreate();
    }

    public Context getContext() {
        return context;
    }

    protected void requestPortraitOrientation() {
        orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    protected void requestLandscapeOrientation() {
        orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    public void onCreate() {
        ArrayList<Object> cells = new ArrayList<>();
        // Each platform ShareSDK returns becomes one cell, in the order it is returned.
        Collections.addAll(cells, (Object[]) ShareSDK.getPlatformList());
        final PlatformPageAdapter adapter = newAdapter(cells);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xffffffff);
        TextView title = new TextView(context);
        title.setText("分享到");
        title.setGravity(Gravity.CENTER);
        // These paddings are raw pixels, not dp.
        title.setPadding(0, 24, 0, 24);
        root.addView(title);
        GridView grid = new GridView(context);
        grid.setNumColumns(adapter.getColumns());
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissing first also restores the orientation through the dismiss listener
                // before the edit dialog or the share starts.
                dialog.dismiss();
                // The cast holds because every cell came from getPlatformList.
                impl.shareSilentOrEdit((Platform) adapter.getItem(position));
            }
        });
        root.addView(grid);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        root.addView(cancel);

        // Dialog mode uses the default dialog theme; otherwise a light full-screen theme with no
        // title bar.
        dialog = impl.isDialogMode() ? new Dialog(context)
                : new Dialog(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        dialog.setContentView(root);
        // With any other context the orientation is left alone.
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            // For example, if the activity requested portrait and the page requests landscape, the
            // screen is landscape while the page is up and portrait again after dismiss.
            final int previous = activity.getRequestedOrientation();
            activity.setRequestedOrientation(orientation);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    activity.setRequestedOrientation(previous);
                }
            });
        }
        dialog.show();
    }

    /** The grid's adapter over the cells (the platforms). */
    protected abstract PlatformPageAdapter newAdapter(ArrayList<Object> cells);
}

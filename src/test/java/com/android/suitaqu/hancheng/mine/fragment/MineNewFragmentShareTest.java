/*
 * Opens the mine tab of the main screen and taps share. The platform page is found as the showing
 * dialog whose view tree holds a GridView. The page must list five platforms with QQ third.
 * Picking QQ closes the page and hands the QQ platform a share of the app name, a fixed text and
 * the download page URL. A success toast follows.
 */
package com.android.suitaqu.hancheng.mine.fragment;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.android.suitaqu.hancheng.BackendTest;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.other.Ac_NewMain;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class MineNewFragmentShareTest extends BackendTest {

    /**
     * Searches a view tree depth-first for the first GridView, checking the view itself before its
     * children. The loop's instanceof test ends it at once for a leaf, and null means none was
     * found.
     */
    private static GridView grid(View view) {
        if (view instanceof GridView) return (GridView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            GridView found = grid(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void theShareItemShowsThePlatformsAndSharesToTheOnePicked() {
        Ac_NewMain main = Robolectric.buildActivity(Ac_NewMain.class).setup().get();
        main.findViewById(R.id.ll_mine).performClick();
        main.findViewById(R.id.tv_share).performClick();
        // Runs the work that the clicks posted to the main looper, such as showing the dialogs.
        shadowOf(getMainLooper()).idle();

        // the platform page (the version check's offer may be up too)
        Dialog page = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && grid(d.getWindow().getDecorView()) != null).findFirst().get();
        GridView platforms = grid(page.getWindow().getDecorView());
        assertEquals(5, platforms.getCount());
        assertEquals("QQ", ((TextView) platforms.getChildAt(2)).getText().toString());
        // Position and id are both 2, the QQ cell checked just above.
        platforms.performItemClick(platforms.getChildAt(2), 2, 2);

        assertFalse(page.isShowing());
        // Reads the last share that the QQ platform recorded, which holds the params the page
        // passed on.
        Platform.ShareParams shared = ShareSDK.getPlatform("QQ").getLastShare();
        assertEquals(main.getString(R.string.app_name), shared.get("title"));
        assertEquals("这是一个美丽的地方", shared.get("text"));
        assertEquals("http://h5.app.example/download/page.html", shared.get("url"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }
}

package com.android.suitaqu.hancheng.circle;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.android.suitaqu.hancheng.BackendTest;
import com.android.suitaqu.hancheng.BaseActivity;
import com.android.suitaqu.hancheng.R;

import org.robolectric.Robolectric;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the circle, beauty, found and player screen tests. */
public abstract class Screens extends BackendTest {

    /** The app's tabs live in its main screen; a test hosts one alone in this plain screen. */
    public static class Host extends BaseActivity {
        @Override
        public int getContentViewId() {
            return R.layout.toolbar;
        }

        @Override
        public int setTitle() {
            return 0;
        }

        @Override
        public void initView() {
        }

        @Override
        public void initData() {
        }
    }

    protected static <F extends Fragment> F host(F fragment) {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        shadowOf(getMainLooper()).idle();
        return fragment;
    }

    /** Lets the answers of the requests already sent arrive and run (the stand-in is local). */
    protected static void settle() throws InterruptedException {
        // 15 rounds of 20 ms give about 300 ms for local answers to arrive and run.
        for (int i = 0; i < 15; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
    }

    /** Row pos of the list, made by its adapter as the list would make it. */
    protected static View row(ListView list, int pos) {
        ListAdapter adapter = list.getAdapter();
        // A null convertView makes a fresh row each call, so the list needn't be laid out.
        return adapter.getView(pos, null, list);
    }

    protected static int rows(ListView list) {
        // No adapter yet counts as 0 rows; header and footer views are taken off the adapter's
        // count.
        return list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    protected static Intent next(Activity activity) {
        // Each call takes the next started intent off the queue, so a second call won't return the
        // same one.
        return shadowOf(activity).getNextStartedActivity();
    }
}

package com.android.suitaqu.hancheng.circle;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.android.suitaqu.hancheng.BackendTest;
import com.android.suitaqu.hancheng.BaseActivity;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.user.Ac_Login;

import org.robolectric.Robolectric;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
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

    /** Logs in as the seed's user through the login screen, as a user would. */
    protected static void login(String name, String pass) throws InterruptedException {
        Ac_Login login = Robolectric.buildActivity(Ac_Login.class,
                new Intent().putExtra("isOpenMain", false)).setup().get();
        ((EditText) login.findViewById(R.id.et_name)).setText(name);
        ((EditText) login.findViewById(R.id.et_pass)).setText(pass);
        login.findViewById(R.id.bt_login).performClick();
        assertTrue(waitFor(login::isFinishing));
    }

    /** Row pos of the list, made by its adapter as the list would make it. */
    protected static View row(ListView list, int pos) {
        ListAdapter adapter = list.getAdapter();
        return adapter.getView(pos, null, list);
    }

    protected static int rows(ListView list) {
        return list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    protected static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}

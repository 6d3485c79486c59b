/*
 * A test helper that builds the strategy activity with the type and name extras and finds a
 * fragment of a given class among those its fragment manager holds, so fragment tests share one
 * way in.
 */
package com.android.suitaqu.hancheng.home.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.android.suitaqu.hancheng.local.activity.Ac_Strategy;

import org.robolectric.Robolectric;

/** Opens local.activity.Ac_Strategy with the extras the home tab sends and finds the guide fragment it shows. */
final class GuideHost {
    /**
     * Kept so tests can read the intents this activity starts through shadowOf.
     */
    final Ac_Strategy activity;

    GuideHost(String type, String name) {
        activity = Robolectric.buildActivity(Ac_Strategy.class,
                new Intent().putExtra("type", type).putExtra("name", name)).setup().get();
    }

    <T extends Fragment> T fragment(Class<T> kind) {
        // Returns the first fragment of the class; if none is attached, the test fails with an
        // AssertionError naming the class.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f)) return kind.cast(f);
        }
        throw new AssertionError("no " + kind.getSimpleName());
    }

    /**
     * Reads the text of a TextView found by id in a list row.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}

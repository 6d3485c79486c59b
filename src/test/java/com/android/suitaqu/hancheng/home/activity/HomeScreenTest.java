package com.android.suitaqu.hancheng.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.suitaqu.hancheng.BackendTest;
import com.google.gson.Gson;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/** What the home screens' tests share: the texts a view shows, the stand-in's records as beans. */
public abstract class HomeScreenTest extends BackendTest {

    /** The texts of the visible TextViews in the tree, joined by "|". */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // Hidden or gone subtrees are skipped, so placeholders that are not shown never get in.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Empty texts are skipped and "|" goes only between texts, giving for example
            // "title|2026-12-12|12" and never "a||b".
            out.append(out.length() == 0 ? "" : "|").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The list's data rows (headers and footers left out). */
    static int rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // For example, an adapter count of 4 with no header and one footer gives 3 data rows.
        return adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** What the list's data row i shows. */
    static String row(ListView list, int i) {
        // The index is shifted past the headers, so i = 0 is the first data row.
        return texts(list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list));
    }

    /** The stand-in's record i of table, read as the app's bean. */
    <T> T bean(String table, int i, Class<T> type) {
        Gson gson = new Gson();
        // The round trip through JSON maps the record's keys onto the bean's fields.
        return gson.fromJson(gson.toJson(server.records(table).get(i)), type);
    }

    /** Starts the activity the screen asked for, with its intent, as Android would. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // null means no activity was started.
        if (next == null || !next.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + next);
        }
        return Robolectric.buildActivity(expected, next).setup().get();
    }
}

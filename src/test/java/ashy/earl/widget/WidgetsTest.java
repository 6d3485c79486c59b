/*
 * Robolectric tests for three custom widgets: a tab item with a title, a number badge and a
 * two-layer icon; a layout that swaps its content for empty, error and loading overlays; and two
 * layouts that size one side from the other by a ratio. Each test builds its widget from an
 * attribute set assembled in code, drives it through its public methods or a measure pass, and
 * then reads back visibility, text, colour, alpha or measured size.
 */
package ashy.earl.widget;

import android.app.Activity;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ashy.earl.TestApp;
import ashy.earl.common.R;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class WidgetsTest {
    /**
     * JUnit makes a new test instance for each test method, so every test gets its own freshly
     * set-up Activity to use as the widgets' context.
     */
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Wraps a size in an EXACTLY measure spec, which makes the widget take exactly that size on
     * that axis.
     */
    static int exactly(int size) {
        return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
    }

    @Test
    public void tabItemShowsTitleBadgeAndFocus() {
        // Only the unfocused text colour is set here. The focused colour expected further down is
        // not given, so it must come from the widget itself.
        EarlTabItem tab = new EarlTabItem(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ti_text, "Home")
                .addAttribute(R.attr.ti_drawable_focus, "@drawable/ic_launcher")
                .addAttribute(R.attr.ti_drawable_unfocus, "@android:drawable/ic_delete")
                .addAttribute(R.attr.ti_textcolor_unfocus, "#ff000000")
                .build());
        TextView name = tab.findViewById(R.id.name);
        TextView number = tab.findViewById(R.id.number);
        assertEquals("Home", name.getText().toString());
        // The badge starts INVISIBLE rather than GONE, so it keeps its space in the layout.
        // showNumber(3) makes it visible and shows the count as text.
        assertEquals(View.INVISIBLE, number.getVisibility());
        tab.showNumber(3);
        assertEquals(View.VISIBLE, number.getVisibility());
        assertEquals("3", number.getText().toString());

        // The test sets unfocused first and then focused, so each colour check follows a real
        // state change rather than the widget's initial state.
        tab.setFocused(false);
        assertEquals(0xff000000, name.getCurrentTextColor());
        tab.setFocused(true);
        assertEquals(0xFFFF761B, name.getCurrentTextColor());
        // The icon is a single LayerDrawable. Focus is expected to show as alpha on its layers,
        // with layer 0 fully opaque at 255 and layer 1 hidden at 0, rather than as a swapped
        // drawable.
        LayerDrawable icon = (LayerDrawable) ((ImageView) tab.findViewById(R.id.icon)).getDrawable();
        assertEquals(255, icon.getDrawable(0).getAlpha());
        assertEquals(0, icon.getDrawable(1).getAlpha());
    }

    @Test
    public void loadingLayoutSwitchesBetweenContentAndOverlays() {
        LoadingLayout layout = new LoadingLayout(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ll_emptyLayout, "@android:layout/simple_list_item_1")
                .addAttribute(R.attr.ll_errorLayout, "@android:layout/simple_list_item_2")
                .addAttribute(R.attr.ll_loadingLayout, "@android:layout/simple_spinner_item")
                .build());
        TextView content = new TextView(activity);
        layout.addView(content);
        // A one-slot array lets the lambda count calls, because a captured local must be
        // effectively final.
        int[] refreshes = {0};
        layout.setRefreshListener(() -> refreshes[0]++);

        layout.updateUiByState(LoadingLayout.DisplayState.emptyView);
        // The overlays are looked up by their layout resource ids, so the layout is expected to
        // give each inflated overlay its layout id as its view id.
        View empty = layout.findViewById(android.R.layout.simple_list_item_1);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.INVISIBLE, content.getVisibility());

        layout.updateUiByState(LoadingLayout.DisplayState.errorView);
        View error = layout.findViewById(android.R.layout.simple_list_item_2);
        assertEquals(View.INVISIBLE, empty.getVisibility());
        layout.updateUiByState(LoadingLayout.DisplayState.mainView);
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.INVISIBLE, error.getVisibility());

        // tapping the error view retries: refresh, then the loading view
        layout.updateUiByState(LoadingLayout.DisplayState.errorView);
        // A click on the error overlay should call the refresh listener exactly once and move the
        // state to loadingView, which hides the error overlay.
        error.performClick();
        assertEquals(1, refreshes[0]);
        assertEquals(LoadingLayout.DisplayState.loadingView, layout.getDisplayState());
        assertEquals(View.VISIBLE, layout.findViewById(android.R.layout.simple_spinner_item).getVisibility());
        assertEquals(View.INVISIBLE, error.getVisibility());
    }

    @Test
    public void ratioLayoutsDeriveOneSideFromTheOther() {
        RatioLayout ratio = new RatioLayout(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.rl_ratio, "16:9")
                .addAttribute(R.attr.rl_ratio_mode, "fit_width")
                .build());
        // Ratio 16:9 in fit_width mode, with the width fixed at 160 and the height unconstrained,
        // gives height = 160 × 9 / 16 = 90.
        ratio.measure(exactly(160), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(90, ratio.getMeasuredHeight());

        RatioLayout byHeight = new RatioLayout(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.rl_ratio, "2:1").build());
        // No mode is given. The width only has an upper bound of 500 and the height is exactly 50,
        // so the width is derived: 50 × 2 / 1 = 100.
        byHeight.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST), exactly(50));
        assertEquals(100, byHeight.getMeasuredWidth());

        RatioLinearLayout linear = new RatioLinearLayout(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.riv_ratio, "2.0").build());
        // A single-number ratio of 2.0 on a width of 200 gives a height of 100, so the number is
        // read as width divided by height.
        linear.measure(exactly(200), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(100, linear.getMeasuredHeight());
    }
}

/*
 * Tests three list adapters: ArrayRecyclerAdapter binding rows in a measured RecyclerView,
 * ArrayPagerAdapter reusing a destroyed page's holder for a different position, and
 * ArrayBindingAdapter setting a binding variable by id and passing the bound item to its click
 * listener.
 */
package ashy.earl.util.ui;

import android.app.Application;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import ashy.earl.TestApp;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class AdaptersTest {
    final Application app = RuntimeEnvironment.getApplication();

    static class TextHolder extends ArrayRecyclerAdapter.ViewHolder {
        TextHolder(View itemView) {
            super(itemView);
        }
    }

    @Test
    public void recyclerAdapterBindsItsDataIntoRows() {
        // Subclasses get an inflater and the bare data item, not a position.
        ArrayRecyclerAdapter<TextHolder, String> adapter = new ArrayRecyclerAdapter<TextHolder, String>() {
            @Override
            protected TextHolder onCreateViewHolder(ViewGroup parent, int viewType, LayoutInflater inflater) {
                return new TextHolder(inflater.inflate(android.R.layout.simple_list_item_1, parent, false));
            }

            @Override
            protected void onBindViewHolder(TextHolder holder, String data) {
                holder.<TextView>$(android.R.id.text1).setText(data);
            }
        };
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        list.setAdapter(adapter);
        adapter.setData(asList("north", "south"));
        // Rows exist only after layout, so the list is measured and laid out at 300 by 600 before
        // its children are counted; both rows fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 600);
        assertEquals(2, list.getChildCount());
        assertEquals("south", ((TextView) list.getChildAt(1)).getText().toString());
    }

    static class PageHolder extends ArrayPagerAdapter.ViewHolder<String> {
        PageHolder(View itemView) {
            super(itemView);
        }
    }

    @Test
    public void pagerAdapterReusesDestroyedPages() {
        List<PageHolder> created = new ArrayList<>();
        ArrayPagerAdapter<PageHolder, String> adapter = new ArrayPagerAdapter<PageHolder, String>() {
            @Override
            protected PageHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup container) {
                PageHolder holder = new PageHolder(new TextView(container.getContext()));
                created.add(holder);
                return holder;
            }

            @Override
            protected void onBindViewHolder(PageHolder holder, String data) {
                ((TextView) holder.itemView).setText(data);
            }
        };
        adapter.setData(asList("p0", "p1", "p2"));
        FrameLayout pager = new FrameLayout(app);
        // The returned object is the page view itself: isViewFromObject matches it to the pager's
        // first child, and later it is cast to TextView.
        Object first = adapter.instantiateItem(pager, 0);
        assertTrue(adapter.isViewFromObject(pager.getChildAt(0), first));
        // Destroying position 0 keeps its holder for reuse.
        adapter.destroyItem(pager, 0, first);
        // Position 2 gets back the same object, rebound with "p2", and only one holder is ever
        // created.
        Object third = adapter.instantiateItem(pager, 2);
        assertSame(first, third);
        assertEquals(1, created.size());
        assertEquals("p2", created.get(0).data);
        assertEquals("p2", ((TextView) third).getText().toString());
        assertEquals(3, adapter.getCount());
    }

    @Test
    public void bindingAdapterSetsTheVariableAndReportsClicks() {
        // 9 is the variable id the adapter sets on each binding; getVariable(9) reads it back.
        ArrayBindingAdapter<String> adapter = new ArrayBindingAdapter<>(android.R.layout.simple_list_item_1, 9);
        adapter.setData(asList("a", "b"));
        List<Object> clicked = new ArrayList<>();
        adapter.setOnItemClickListener(clicked::add);
        // The holder is created and bound directly, with no RecyclerView; binding position 1 sets
        // "b".
        ArrayBindingAdapter.BindingVH holder = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        adapter.onBindViewHolder(holder, 1);
        assertEquals("b", holder.binding.getVariable(9));
        // A click on the row reports its bound item, "b", to the listener.
        holder.itemView.performClick();
        assertEquals(asList("b"), clicked);
        assertEquals(2, adapter.getItemCount());
    }
}

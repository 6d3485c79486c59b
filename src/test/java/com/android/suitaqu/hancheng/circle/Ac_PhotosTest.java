package com.android.suitaqu.hancheng.circle;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.circle.activitys.Ac_Photos;
import com.android.suitaqu.hancheng.commom.adapter.FragmentAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class Ac_PhotosTest extends Screens {

    @Test
    public void pagesThroughThePhotosAndATapCloses() {
        // as a post's photo grid opens it: the urls and the tapped one
        ArrayList<String> urls = new ArrayList<>(Arrays.asList(server.baseUrl() + "/img/a.png",
                server.baseUrl() + "/img/b.png", server.baseUrl() + "/img/c.png"));
        Ac_Photos screen = Robolectric.buildActivity(Ac_Photos.class,
                new Intent().putExtra("data", urls).putExtra("index", 1)).setup().get();
        ViewPager pager = screen.findViewById(R.id.content);
        TextView page = screen.findViewById(R.id.page);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2／3", page.getText().toString());

        pager.setCurrentItem(2);
        shadowOf(getMainLooper()).idle();
        assertEquals("3／3", page.getText().toString());

        ((FragmentAdapter) pager.getAdapter()).getItem(2).getView()
                .findViewById(R.id.root).performClick();
        assertTrue(screen.isFinishing());
    }
}

/*
 * Checks that the about screen puts its page into the web view through loadDataWithBaseURL, and
 * that the page text contains the expected phrase.
 */
package com.android.suitaqu.hancheng.mine.activity;

import com.android.suitaqu.hancheng.mine.MineTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class Ac_About_UsTest extends MineTest {

    @Test
    public void showsTheAboutPage() throws Exception {
        Ac_About_Us screen = Robolectric.buildActivity(Ac_About_Us.class).setup().get();
        ShadowWebView web = shadowOf(screen.wv_content);
        // The content arrives after a request, so the test waits until the shadow has recorded any
        // data before it reads the text.
        assertTrue(waitFor(() -> web.getLastLoadDataWithBaseURL() != null));
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("一个应用游遍韩城"));
    }
}

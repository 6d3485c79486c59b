/*
 * Checks that both web-page screens load the url from the intent's url extra, and that the local
 * screen also takes its toolbar title from the title extra.
 */
package com.android.suitaqu.hancheng.local.activity;

import android.content.Intent;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.home.activity.Ac_WebViewContent;
import com.android.suitaqu.hancheng.local.LocalTest;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class Ac_WebViewTest extends LocalTest {

    @Test
    public void loadsTheUrlUnderTheGivenTitle() {
        String url = server.baseUrl() + "/web/panorama.html";
        Ac_WebView page = Robolectric.buildActivity(Ac_WebView.class,
                new Intent().putExtra("url", url).putExtra("title", "党家村全景")).setup().get();
        // Robolectric's shadow WebView records the last url given to loadUrl, so the load is
        // checked without any rendering.
        assertEquals(url, shadowOf(page.wv_content).getLastLoadedUrl());
        assertEquals("党家村全景", ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());

        // the home banner's page is the same page
        Ac_WebViewContent content = Robolectric.buildActivity(Ac_WebViewContent.class,
                new Intent().putExtra("url", url)).setup().get();
        // The home screen's page gets no title extra, so only its loaded url is compared.
        assertEquals(url, shadowOf(content.wv_content).getLastLoadedUrl());
    }
}

/*
 * Tests of the search screen. Typing into the field starts a search with no button press: while it
 * runs the button reads "取消", and it reads "搜索" again once results or a failure come back. A
 * result opens the spot detail by id, and a press on an empty field sends no request. In the
 * cancel test the shared OkHttp client is replaced by one whose interceptor blocks, which keeps
 * the search running until the button has been pressed.
 */
package com.android.suitaqu.hancheng.home.activity;

import android.content.Intent;
import android.view.View;

import com.android.suitaqu.hancheng.commom.okhttp.OkHttpUtils;
import com.android.suitaqu.hancheng.local.activity.Ac_ScenicDetailById;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends HomeScreenTest {

    private static final String SCENICS = "scenic";

    @Test
    public void partOfANameFindsTheSpotWhichOpensByItsId() throws Exception {
        Ac_Search screen = Robolectric.buildActivity(Ac_Search.class, new Intent()).setup().get();
        String name = String.valueOf(server.records(SCENICS).get(0).get("name"));
        // Only the first two characters are typed, so the match is on part of the name; expecting
        // exactly one row assumes no other scenic record starts the same way.
        screen.et_searchContent.setText(name.substring(0, 2));
        assertEquals("取消", screen.bt_search.getText().toString());
        assertTrue(waitFor(() -> rows(screen.lv_search) == 1));
        assertEquals("搜索", screen.bt_search.getText().toString());
        assertEquals(View.GONE, screen.iv_null.getVisibility());
        assertTrue(row(screen.lv_search, 0).contains(name));

        // Only the spot's id is passed on, compared as a string with the record's id.
        screen.lv_search.performItemClick(null, 0, 0);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(Ac_ScenicDetailById.class.getName(), detail.getComponent().getClassName());
        assertEquals(String.valueOf(server.records(SCENICS).get(0).get("id")), detail.getStringExtra("id"));
    }

    @Test
    public void emptyFieldSendsNothing() {
        Ac_Search screen = Robolectric.buildActivity(Ac_Search.class, new Intent()).setup().get();
        // The counter is reset after setup so requests made while the screen starts are not
        // counted; the click must add none.
        requests.set(0);
        screen.bt_search.performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals(0, requests.get());
    }

    @Test
    public void cancelStopsTheSearchUnderWay() throws Exception {
        CountDownLatch sent = new CountDownLatch(1);
        CountDownLatch answer = new CountDownLatch(1);
        // the stand-in answers only when the test lets it, so the search is still under way
        OkHttpUtils.initClient(OkHttpUtils.getInstance().getOkHttpClient().newBuilder()
                .addInterceptor(chain -> {
                    // Signals that the search request reached the client, so the test knows the
                    // search is running before it presses cancel.
                    sent.countDown();
                    try {
                        // Holds the request for up to 5 seconds or until the test counts down
                        // answer; after a timeout the request goes on anyway.
                        answer.await(5, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        // An interrupt is wrapped in IOException, the checked exception an
                        // interceptor is allowed to throw.
                        throw new java.io.IOException(e);
                    }
                    // Once released, the request is sent to the server unchanged.
                    return chain.proceed(chain.request());
                }).build());
        Ac_Search screen = Robolectric.buildActivity(Ac_Search.class, new Intent()).setup().get();
        screen.et_searchContent.setText(String.valueOf(server.records(SCENICS).get(0).get("name")));
        assertTrue(sent.await(5, TimeUnit.SECONDS));
        assertEquals("取消", screen.bt_search.getText().toString());

        // The press comes while the request is held, so the button acts as cancel; answer is
        // released only afterwards, and the response then arrives for a call already cancelled.
        screen.bt_search.performClick();
        answer.countDown();
        assertTrue(waitFor(() -> "搜索".equals(screen.bt_search.getText().toString())));
        // A cancelled search ends like a failed one: a failure toast and no rows.
        assertTrue(ShadowToast.showedToast("搜索失败，请重新搜索!"));
        assertEquals(0, rows(screen.lv_search));
    }
}

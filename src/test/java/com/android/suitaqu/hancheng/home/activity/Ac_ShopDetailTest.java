/*
 * Builds the merchant detail screen from merchant records on the test server and checks its fields
 * and web content. It also checks the dial intent, the map navigation after a confirm dialog, and
 * the toast shown for a merchant without a phone. installMap registers a launchable map activity
 * in Robolectric's package manager and is reused by Ac_TrafficTest.
 */
package com.android.suitaqu.hancheng.home.activity;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;

import com.android.suitaqu.hancheng.BackendTest;
import com.android.suitaqu.hancheng.home.beans.RecommendeBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A merchant, opened as a guide's merchant grid opens it. */
public class Ac_ShopDetailTest extends BackendTest {

    private Ac_ShopDetail open(int index) {
        Gson gson = new Gson();
        // The record map is turned into JSON and parsed back, so the bean holds the server's
        // values without copying fields by hand; index picks which merchant.
        RecommendeBean shop = gson.fromJson(gson.toJson(server.records("merchants").get(index)), RecommendeBean.class);
        return Robolectric.buildActivity(Ac_ShopDetail.class, new Intent().putExtra("data", shop)).setup().get();
    }

    @Test
    public void showsTheMerchantAndDialsIt() throws Exception {
        Ac_ShopDetail shop = open(0);
        assertEquals("老街饸饹馆", shop.tv_name.getText().toString());
        assertEquals("金城大街32号", shop.tv_address.getText().toString());
        assertEquals("0913-5400001", shop.tv_phone.getText().toString());
        // The description goes into the web view as data with a base URL, so the check reads the
        // last such load.
        assertTrue(shadowOf(shop.wv_content).getLastLoadDataWithBaseURL().data.contains("三十年老店"));
        shop.phone.performClick();
        // Taking the dial intent empties the queue, so the map step later sees only its own
        // intent.
        Intent intent = shadowOf(shop).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        assertEquals("tel:0913-5400001", intent.getDataString());

        // with a map app installed, the address opens its navigation to the merchant, latitude first
        installMap(shop.getPackageManager());
        shop.address.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // shop is reassigned below, and a lambda can capture only an effectively final variable,
        // hence the copy.
        Ac_ShopDetail opened = shop;
        assertTrue(waitFor(() -> shadowOf(opened).peekNextStartedActivity() != null));
        assertTrue(shadowOf(shop).getNextStartedActivity().getDataString()
                .matches(".*destination=latlng:35\\.4\\d*,110\\.4.*"));

        // The second merchant has no phone, so dialing shows a toast instead of starting an
        // intent.
        shop = open(1);
        shop.phone.performClick();
        assertEquals("商家暂未预留电话", ShadowToast.getTextOfLatestToast());
    }

    /** Installs a launchable Baidu map app. */
    static void installMap(PackageManager packageManager) {
        ComponentName map = new ComponentName("com.baidu.BaiduMap", "com.baidu.BaiduMap.Main");
        // The activity is added first, then given a MAIN plus LAUNCHER filter, so a query for this
        // package's launch activity finds it.
        shadowOf(packageManager).addActivityIfNotPresent(map);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(packageManager).addIntentFilterForActivity(map, launcher);
    }
}

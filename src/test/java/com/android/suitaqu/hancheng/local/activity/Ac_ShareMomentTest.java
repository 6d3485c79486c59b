/*
 * Runs the moment-sharing flow for spot "2". The screen starts the image picker on creation, and
 * the test returns a 2400 by 1800 PNG as the picked photo. After the text is sent, the screen must
 * finish with result code 123 and the server must store the moment with an uploaded photo URL. The
 * NoFileDescriptors shadow, installed by the Config annotation, replaces ParcelFileDescriptor.open
 * for the whole test.
 */
package com.android.suitaqu.hancheng.local.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;

import com.android.suitaqu.hancheng.local.LocalTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(shadows = Ac_ShareMomentTest.NoFileDescriptors.class)
public class Ac_ShareMomentTest extends LocalTest {

    /**
     * The picked photo is shown through a file descriptor that Robolectric can close only with
     * java.io opened to it, which this JDK's test run does not do: here files open as streams.
     */
    @Implements(ParcelFileDescriptor.class)
    public static class NoFileDescriptors extends ShadowParcelFileDescriptor {
        @Implementation
        protected static ParcelFileDescriptor open(File file, int mode) throws FileNotFoundException {
            // Every open through ParcelFileDescriptor fails as for a missing file, with the path
            // as its message.
            throw new FileNotFoundException(file.getPath());
        }
    }

    @Test
    public void picksCompressesUploadsAndSavesTheMoment() throws Exception {
        // The photo is written into the app cache directory so the screen can read it by path.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "moment.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // At 2400 by 1800 the longer side exceeds 1280, so the send has to shrink the image.
            Bitmap.createBitmap(2400, 1800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Ac_ShareMoment share = Robolectric.buildActivity(Ac_ShareMoment.class,
                new Intent().putExtra("scenicId", "2")).setup().get();
        // The picker intent must already have been started by setup, before any click.
        Intent picker = shadowOf(share).getNextStartedActivity();
        assertEquals(MultiImageSelectorActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        // Delivers RESULT_OK for the picker's own intent, with the one path in "select_result".
        shadowOf(share).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));

        share.et_content.setText("夕阳下的古村");
        share.bt_send.performClick();
        assertTrue(waitFor(share::isFinishing));
        // The exact code 123 is checked, so a change to it on the screen must be matched here.
        assertEquals(123, shadowOf(share).getResultCode());
        // Index 6 reads the seventh photo record, the one this post adds.
        Map<String, Object> saved = server.records("scenic_photos").get(6);
        assertEquals("2", saved.get("scenicId"));
        assertEquals("夕阳下的古村", saved.get("content"));
        assertTrue(String.valueOf(saved.get("photoUrl")).startsWith(server.baseUrl() + "/img/upload/"));
        // compressed to a longer side of at most 1280 px
        java.awt.image.BufferedImage sent = javax.imageio.ImageIO.read(new java.net.URL(String.valueOf(saved.get("photoUrl"))));
        // The expected 1200 by 900 is the 2400 by 1800 original at half size, which keeps 4:3 and
        // fits under 1280. A scale to exactly 1280 would give 1280 by 960 and fail here.
        assertEquals(1200, sent.getWidth());
        assertEquals(900, sent.getHeight());
    }
}

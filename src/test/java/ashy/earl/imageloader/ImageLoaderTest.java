/*
 * Runs the image loader end to end under Robolectric in two cases. A file URI is decoded and then
 * served again from the memory cache. An HTTP URI, served by a local test server, is downloaded,
 * written to the disk cache and later revalidated with its ETag. Every test starts from a newly
 * configured singleton that has an unlimited disk cache under the app cache dir and an error
 * drawable. The server handler records each If-None-Match header it receives, so the tests can
 * count requests and check the conditional header.
 */
package ashy.earl.imageloader;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ashy.earl.TestApp;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ImageLoaderTest {
    /**
     * Image bytes shared by the file test and the HTTP handler; the assertions expect them to
     * decode to a bitmap 4 pixels wide and 2 high.
     */
    static final byte[] PNG = Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAQAAAACCAIAAADwyuo0AAAAEElEQVR4nGP4z8AARwzIHABvqgf5gNwAKAAAAABJRU5ErkJggg==", 0);

    Application app;
    ImageLoader loader;
    HttpServer server;
    /**
     * Synchronized because the server handler appends from its own threads while the test reads on
     * the main thread. Entry i is the header of the i-th request to /a.png, stored as the string
     * "null" when absent, through String.valueOf.
     */
    final List<String> ifNoneMatch = Collections.synchronizedList(new ArrayList<>());

    /** Records what the loader reports for one view. */
    static class Events extends ImageLoader.SimpleLoadListener<ImageView>
            implements ImageLoader.ProgressListener<ImageView> {
        Bitmap finalBitmap;
        ImageLoader.LoadImageException error;
        long progressTotal;

        @Override
        public void onLoadSucceed(ImageView t, String uri, Bitmap bitmap, boolean isFinal) {
            // Only final deliveries are kept, so a test waiting on finalBitmap does not stop at an
            // intermediate bitmap.
            if (isFinal) finalBitmap = bitmap;
        }

        @Override
        public void onLoadError(ImageView t, String uri, ImageLoader.LoadImageException e) {
            error = e;
        }

        @Override
        public void onProgress(ImageView t, String uri, long current, long total) {
            // Only the total is kept; the network test compares it with the byte length of PNG.
            progressTotal = total;
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Clears the singleton field by reflection so getInstance builds a new loader and
        // initWithConfig applies to it, not to one left over from an earlier test.
        TestApp.setStatic(ImageLoader.class, "sSelf", null);
        loader = ImageLoader.getInstance();
        loader.initWithConfig(new ImageLoader.Config.Builder(app)
                .diskCache(new UnlimitDiskCache(new File(app.getCacheDir(), "images")))
                .imageOption(new ImageLoader.ImageOption.Builder().cacheInMemory(true)
                        .errorRes(android.R.drawable.ic_delete).create())
                .build());
        server = TestApp.serve(ex -> {
            // Any other path, such as /missing.png in the error case, gets a 404 with an empty
            // body.
            if (!ex.getRequestURI().getPath().equals("/a.png")) {
                TestApp.reply(ex, 404, new byte[0]);
                return;
            }
            String etag = ex.getRequestHeaders().getFirst("If-None-Match");
            ifNoneMatch.add(String.valueOf(etag));
            ex.getResponseHeaders().add("ETag", "v1");
            // ETag v1 is set on every reply, and only a request carrying "v1" gets a 304 with no
            // body. So the first fetch sees 200 plus the PNG, and a later conditional fetch sees
            // 304.
            TestApp.reply(ex, "v1".equals(etag) ? 304 : 200, "v1".equals(etag) ? new byte[0] : PNG);
        });
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    static Bitmap shown(ImageView view) {
        Drawable d = view.getDrawable();
        // Returns null when the view holds nothing or a drawable that is not a BitmapDrawable.
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
    }

    @Test
    public void fileImageIsDecodedThenServedFromMemory() throws Exception {
        File file = new File(app.getFilesDir(), "local.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(PNG);
        }
        String uri = "file://" + file.getAbsolutePath();
        ImageView view = new ImageView(app);
        Events events = new Events();
        // Passes no option and uses the same Events object only as load listener; the non-null
        // return shows a load job was started because nothing was cached yet.
        assertNotNull(loader.displayImage(uri, view, null, events, null));
        TestApp.idleUntil(() -> events.finalBitmap != null);
        assertSame(events.finalBitmap, shown(view));
        assertEquals(4, events.finalBitmap.getWidth());
        assertEquals(2, events.finalBitmap.getHeight());

        // a second view gets the bitmap from the memory cache at once, with no job
        ImageView again = new ImageView(app);
        assertNull(loader.displayImage(uri, again));
        // assertSame proves the identical Bitmap object is reused rather than the file being
        // decoded a second time.
        assertSame(events.finalBitmap, shown(again));
    }

    @Test
    public void networkImageShowsOnFirstLoadAndIsRevalidatedFromDisk() {
        String uri = TestApp.url(server) + "/a.png";
        // This option lacks cacheInMemory, so every call skips the memory cache and the second
        // view has to go through the disk copy.
        ImageLoader.ImageOption noMemory = new ImageLoader.ImageOption.Builder()
                .errorRes(android.R.drawable.ic_delete).create();
        // progress is reported at most every 500 ms of uptime, counted from 0
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        ImageView view = new ImageView(app);
        Events events = new Events();
        loader.displayImage(uri, view, noMemory, events, events);
        TestApp.idleUntil(() -> events.finalBitmap != null);
        assertSame(events.finalBitmap, shown(view));
        assertEquals(4, events.finalBitmap.getWidth());
        // The total reported equals the full PNG length taken from the 200 response.
        assertEquals(PNG.length, events.progressTotal);
        File saved = loader.getDiskCacheSaveFile(uri);
        assertTrue(saved.exists());
        // The .info file beside the cached image appears asynchronously, so the test waits for it
        // before the second load, which is expected to send the stored ETag.
        TestApp.idleUntil(() -> new File(saved.getPath() + ".info").exists());

        // the disk copy is shown, and the server is asked with its ETag
        ImageView second = new ImageView(app);
        Events secondEvents = new Events();
        loader.displayImage(uri, second, noMemory, secondEvents, null);
        // Waits for both the shown bitmap and the second server request, since the disk copy can
        // be displayed before the revalidation request reaches the server.
        TestApp.idleUntil(() -> secondEvents.finalBitmap != null && ifNoneMatch.size() == 2);
        assertEquals(4, shown(second).getWidth());
        // Index 1 is the revalidation request; index 0 was the first download, recorded as "null".
        assertEquals("v1", ifNoneMatch.get(1));

        // a failed download reports the error and shows the error image
        ImageView broken = new ImageView(app);
        Events brokenEvents = new Events();
        // The 404 reply is expected to surface as REASON_DOWNLOAD_FAILED with no final bitmap.
        loader.displayImage(TestApp.url(server) + "/missing.png", broken, noMemory, brokenEvents, null);
        TestApp.idleUntil(() -> brokenEvents.error != null);
        assertEquals(ImageLoader.LoadImageException.REASON_DOWNLOAD_FAILED, brokenEvents.error.reason);
        assertNull(brokenEvents.finalBitmap);
        // getCreatedFromResId shows the view's drawable came from the option's errorRes resource.
        assertEquals(android.R.drawable.ic_delete,
                org.robolectric.Shadows.shadowOf(broken.getDrawable()).getCreatedFromResId());
    }
}

/*
 * Robolectric test support. onCreate resets App's statics and the current thread's MessageLoop,
 * then calls App.appOnCreate. The static helpers let tests reach private statics, wait on the main
 * looper and run a local HTTP server. Through the provider methods, UpdateManager gets its base
 * URL from checkUpdateBaseUrl and a fixed project name.
 */
package ashy.earl;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import ashy.earl.app.App;
import ashy.earl.app.UpdateManager;
import ashy.earl.task.MessageLoop;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test application: runs App.appOnCreate once per test (App keeps static state across
 * Robolectric's per-test applications) and hands the update check its base url.
 */
public class TestApp extends Application implements UpdateManager.OnUpdateInfoProvider {
    /**
     * This is static because Robolectric makes a new application for each test. A test sets it
     * before UpdateManager reads it and clears it afterwards.
     */
    public static String checkUpdateBaseUrl;

    @Override
    public void onCreate() {
        super.onCreate();
        // The statics are cleared before appOnCreate, so it starts fresh rather than from the
        // previous test's context, loop and thread-local.
        setStatic(App.class, "sAppContext", null);
        setStatic(App.class, "sMainLoop", null);
        ((ThreadLocal<?>) getStatic(MessageLoop.class, "sThreadLocal")).remove();
        App.appOnCreate(this);
    }

    @Override
    public String getCheckupdateBaseUrl() {
        return checkUpdateBaseUrl;
    }

    @Override
    public String getProjectName() {
        return "earl-test";
    }

    public static Object getStatic(Class<?> c, String name) {
        try {
            // getDeclaredField searches only the named class, not its superclasses. Any reflection
            // failure becomes an AssertionError, which fails the test.
            Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static void setStatic(Class<?> c, String name, Object value) {
        try {
            Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs main-thread work (moving the clock on) until the condition holds (background loops are real threads). */
    public static void idleUntil(BooleanSupplier done) {
        // Runs at most 1000 rounds. Each round moves the main looper's clock on by 10 ms, then
        // sleeps 5 ms of real time for background threads. A wait therefore gives up after about
        // 10 s of looper time.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** A local HTTP server on 127.0.0.1 with one handler for every path. */
    public static HttpServer serve(HttpHandler handler) throws IOException {
        // Port 0 lets the system choose a free port, which url() reads back. A backlog of 0 takes
        // the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", handler);
        server.start();
        return server;
    }

    public static String url(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static void reply(HttpExchange ex, int code, byte[] body) throws IOException {
        // A length of -1 tells HttpServer there is no body; 0 would mean a chunked body of unknown
        // length.
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
        ex.close();
    }

    public static String body(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // read returns -1 at the end of the stream, which ends the loop. The bytes are decoded as
        // UTF-8 only once all of them are in.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toString("UTF-8");
    }
}

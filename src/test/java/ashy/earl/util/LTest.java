/*
 * Tests the L logger with its file backend. It checks tag filtering through disableTags and
 * loggable, then a debug entry and an error entry, written asynchronously on the App file loop
 * into a single log_*.txt file in the files dir.
 */
package ashy.earl.util;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ashy.earl.TestApp;
import ashy.earl.app.App;
import ashy.earl.task.MessageLoop;
import ashy.earl.task.Task;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class LTest {

    @After
    public void tearDown() {
        // Restores no logger and no disabled tags, so later tests see the defaults.
        L.setupLogger(null);
        L.disableTags();
    }

    @Test
    public void fileLogWritesEntriesOnTheFileLoop() throws Exception {
        L.setupLogger(new L.FileLog());
        // Only "muted" is disabled, so an arbitrary tag such as "tag" stays loggable at DEBUG.
        L.disableTags("muted");
        assertTrue(L.loggable("tag", L.DEBUG));
        assertFalse(L.loggable("muted", L.DEBUG));
        L.d("earl", "hello %d", 42);
        L.e("earl", new IllegalStateException("bad"), "broken");

        CountDownLatch written = new CountDownLatch(1);
        // A LOW priority task on the file loop is expected to run after the already queued writes,
        // so when the latch opens the entries are on disk.
        App.getFileLoop().postTask(new Task() {
            @Override
            public void run() {
                written.countDown();
            }
        }, MessageLoop.Priority.LOW);
        assertTrue(written.await(5, TimeUnit.SECONDS));

        File[] logs = RuntimeEnvironment.getApplication().getFilesDir()
                .listFiles((dir, name) -> name.startsWith("log_") && name.endsWith(".txt"));
        assertEquals(1, logs.length);
        String text = new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8);
        // Expects a six-digit first line, a D line with the formatted "hello 42", an E line
        // followed by the exception class and message, and an "End of log" marker.
        assertTrue(text, text.matches("(?s)\\d{6}\n.* D .*earl: hello 42\n.* E .*earl: broken\n"
                + "java.lang.IllegalStateException: bad.*End of log.*"));
    }
}

/*
 * Tests MessageLoop on a LoopThread and on the main loop under Robolectric's paused looper. It
 * covers priority order, quitting after queued work, delays, cancellation, recycling of pooled
 * MessageTasks and reflective MethodTask calls.
 */
package ashy.earl.task;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ashy.earl.TestApp;
import ashy.earl.app.App;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class MessageLoopTest {

    /**
     * Wraps a Runnable as a Task; JobTest uses it too.
     */
    static Task task(Runnable r) {
        return new Task() {
            @Override
            public void run() {
                r.run();
            }
        };
    }

    @Test
    public void loopThreadRunsByPriorityAndQuitsAfterAllTasks() throws Exception {
        LoopThread thread = new LoopThread("earl-worker");
        thread.start();
        MessageLoop loop = thread.getMessageLoop();
        CountDownLatch started = new CountDownLatch(1);
        CountDownLatch gate = new CountDownLatch(1);
        List<String> ran = Collections.synchronizedList(new ArrayList<>());
        // This task blocks on the gate, so the next two posts queue up behind it and run in
        // priority order, giving high before normal.
        loop.postTask(task(() -> {
            started.countDown();
            try {
                gate.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException ignore) {
            }
            ran.add(Thread.currentThread().getName());
            // Inside a running task, current() returns the loop that owns the thread.
            assertSame(loop, MessageLoop.current());
        }));
        assertTrue(started.await(5, TimeUnit.SECONDS));
        loop.postTask(task(() -> ran.add("normal")));
        loop.postTask(task(() -> ran.add("high")), MessageLoop.Priority.HIGH);
        // Quit is requested before the gate opens, so the loop still runs the two queued tasks and
        // then ends.
        loop.quitAfterAllTask();
        gate.countDown();
        // isAlive being false after the bounded join shows the thread ended on its own once the
        // queue drained.
        thread.join(5000);
        assertFalse(thread.isAlive());
        assertEquals(asList("earl-worker", "high", "normal"), ran);
        // a quit loop drops later posts
        loop.postTask(task(() -> ran.add("late")));
        assertEquals(3, ran.size());
    }

    @Test
    public void delayedTasksWaitAndCancelledTasksNeverRun() {
        MessageLoop main = App.getMainLoop();
        List<String> ran = new ArrayList<>();
        main.postTaskDelayed(task(() -> ran.add("late")), 100);
        Task cancelled = task(() -> ran.add("cancelled"));
        main.postTaskDelayed(cancelled, 50);
        main.postTask(task(() -> ran.add("now")));
        cancelled.cancel();
        // idle runs only tasks that are due at the current virtual time, so neither delayed task
        // runs yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(asList("now"), ran);
        // 120 ms covers both the 50 ms and 100 ms delays, yet the cancelled task still never runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(120));
        assertEquals(asList("now", "late"), ran);
    }

    @Test
    public void pooledMessageTaskReachesItsHandlerAndIsRecycled() {
        List<Object> got = new ArrayList<>();
        MessageTask.MessageHandler handler = msg -> {
            got.add(msg.what);
            got.add(msg.arg1);
            got.add(msg.extraArg);
        };
        // Filled with what 7, arg1 3 and extraArg "payload", which the handler reads back in that
        // order.
        MessageTask msg = MessageTask.obtain(handler, 7, 3, "payload");
        App.getMainLoop().postTask(msg);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(asList(7, 3, "payload"), got);
        // The next obtain returns the same object with extraArg and handler cleared, showing it
        // went back to the pool after running.
        MessageTask again = MessageTask.obtain();
        assertSame(msg, again);
        assertNull(again.extraArg);
        assertNull(again.getHandler());
    }

    static class Target {
        final List<String> calls = new ArrayList<>();

        /**
         * record is private; MethodTask reaches it by name, with the arguments given at
         * construction.
         */
        @MethodTask.AsyncMethod
        private void record(String what, Integer times) {
            calls.add(what + "x" + times);
        }
    }

    @Test
    public void methodTaskCallsTheNamedMethodOnTheLoop() {
        Target target = new Target();
        App.getMainLoop().postTask(new MethodTask("record", target, "ping", 2));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(asList("pingx2"), target.calls);
        try {
            // An unknown method name fails in the constructor, with NoSuchMethodException as the
            // cause of a RuntimeException.
            new MethodTask("missing", target, "ping");
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getCause() instanceof NoSuchMethodException);
        }
    }
}

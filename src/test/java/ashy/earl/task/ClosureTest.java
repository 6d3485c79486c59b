/*
 * Robolectric tests for the closure and task classes: Calc is the target object, INVOKER
 * dispatches a numeric method id to its calls, and the four Method constants bind ids to names.
 * The tests first invoke closures directly. They then post RarTask objects that run one closure on
 * a worker loop and hand its result or exception to a reply closure. They check which threads are
 * used, that a cancelled task does neither, and that an optional release closure runs only for a
 * result that was never delivered.
 */
package ashy.earl.task;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ashy.earl.TestApp;
import ashy.earl.task.closure.Closure;
import ashy.earl.task.closure.EarlInvoke;
import ashy.earl.task.closure.Method;
import ashy.earl.task.closure.P1;
import ashy.earl.task.closure.P2;
import ashy.earl.task.closure.Params;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ClosureTest {

    static class Calc {
        /**
         * Volatile because add writes it on the worker thread while the test thread reads it.
         */
        volatile String runThread;
        Integer result;
        Exception error;
        String replyThread;
        int replies;
        int released;
        Task cancelOnReply;

        int add(int a, int b) {
            runThread = Thread.currentThread().getName();
            return a + b;
        }

        void got(Integer r, Exception e) {
            result = r;
            error = e;
            replyThread = Thread.currentThread().getName();
            replies++;
            // Lets a test cancel the task from inside its own reply, after the result has been
            // delivered.
            if (cancelOnReply != null) {
                cancelOnReply.cancel();
            }
        }
    }

    @SuppressWarnings("unchecked")
    static final EarlInvoke<Calc> INVOKER = (Calc t, int id, Params p) -> {
        // Ids 0, 1 and 3 map to add, got and a release counter. FAIL's id 2 has no case and
        // reaches the default, which is how it stands for a run closure that throws.
        switch (id) {
            case 0: {
                P2<Integer, Integer> a = (P2<Integer, Integer>) p;
                return t.add(a.p1, a.p2);
            }
            case 1: {
                P2<Integer, Exception> r = (P2<Integer, Exception>) p;
                t.got(r.p1, r.p2);
                return null;
            }
            case 3:
                t.released++;
                return null;
            default:
                throw new IllegalStateException("boom");
        }
    };
    static final Method<Calc, Integer, P2<Integer, Integer>> ADD = new Method<>(INVOKER, "Calc", "add", 0);
    static final Method<Calc, Void, P2<Integer, Exception>> GOT = new Method<>(INVOKER, "Calc", "got", 1);
    static final Method<Calc, Integer, P2<Integer, Integer>> FAIL = new Method<>(INVOKER, "Calc", "fail", 2);
    static final Method<Calc, Void, P1<Integer>> FREE = new Method<>(INVOKER, "Calc", "free", 3);

    @Test
    public void closuresAndMethodInvoke() {
        Calc calc = new Calc();
        Closure<Calc, Integer, P2<Integer, Integer>> add = new Closure<>(calc, ADD, 2, 3);
        assertEquals(5, (int) add.invoke());
        // setParams swaps the bound 2 and 3 for 4 and 5 and returns the same closure, so the call
        // gives 4 + 5 = 9.
        assertEquals(9, (int) add.setParams(new P2<>(4, 5)).invoke());
        assertEquals(11, (int) Method.invoke(ADD, calc, 5, 6));
        // The debug text joins the class and method names given to ADD with a hyphen.
        assertEquals("Calc-add", add.task().getDebugInfo());
    }

    @Test
    public void rarTaskRunsOnWorkerAndRepliesOnCallerLoop() {
        // The instance initializer starts the thread before its loop is read.
        MessageLoop worker = new LoopThread("rar-worker") {{ start(); }}.getMessageLoop();
        Calc calc = new Calc();
        // The reply gets P2(42, null): 20 + 22 computed on the worker, with no error.
        worker.postTask(new RarTask(new Closure<>(calc, ADD, 20, 22), new Closure<>(calc, GOT)));
        TestApp.idleUntil(() -> calc.replies == 1);
        assertEquals(42, (int) calc.result);
        assertNull(calc.error);
        assertEquals("rar-worker", calc.runThread);
        assertEquals(Thread.currentThread().getName(), calc.replyThread);

        // a throwing run closure replies with the error
        Calc failing = new Calc();
        worker.postTask(new RarTask(new Closure<>(failing, FAIL, 1, 1), new Closure<>(failing, GOT)));
        TestApp.idleUntil(() -> failing.replies == 1);
        assertNull(failing.result);
        assertTrue(failing.error instanceof IllegalStateException);
        worker.quit();
    }

    @Test
    public void cancelledRarTaskNeitherRunsNorReplies() throws Exception {
        MessageLoop worker = new LoopThread("rar-cancel") {{ start(); }}.getMessageLoop();
        // The gate keeps the worker busy so the next task is still queued when it is cancelled.
        CountDownLatch gate = new CountDownLatch(1);
        worker.postTask(MessageLoopTest.task(() -> {
            try {
                gate.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException ignore) {
            }
        }));
        Calc cancelled = new Calc();
        Task task = new RarTask(new Closure<>(cancelled, ADD, 1, 2), new Closure<>(cancelled, GOT));
        worker.postTask(task);
        task.cancel();
        gate.countDown();
        Calc marker = new Calc();
        // Posted behind the cancelled task, the marker's reply shows the worker has passed that
        // task's turn.
        worker.postTask(new RarTask(new Closure<>(marker, ADD, 1, 1), new Closure<>(marker, GOT)));
        TestApp.idleUntil(() -> marker.replies == 1);
        assertNull(cancelled.runThread);
        assertEquals(0, cancelled.replies);
        worker.quit();
    }

    @Test
    public void rarTaskReleasesAnUndeliveredResultOnceAndADeliveredOneNever() {
        MessageLoop main = MessageLoop.current();
        // cancelled, twice, after the run and before the reply
        Calc undelivered = new Calc();
        // Four arguments: run, reply, release and the loop that receives the reply.
        RarTask task = new RarTask(new Closure<>(undelivered, ADD, 1, 2), new Closure<>(undelivered, GOT),
                new Closure<>(undelivered, FREE), main);
        // run is called on the test thread; its result 3 waits for delivery on the main loop.
        task.run();
        task.cancel();
        task.cancel();
        // Draining the main looper lets any reply still queued run before the counts are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, undelivered.replies);
        assertEquals(1, undelivered.released);

        // cancelled by its own reply
        Calc delivered = new Calc();
        RarTask replied = new RarTask(new Closure<>(delivered, ADD, 1, 2), new Closure<>(delivered, GOT),
                new Closure<>(delivered, FREE), main);
        // The reply itself cancels the task, which must not release a result already handed over.
        delivered.cancelOnReply = replied;
        replied.run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, delivered.replies);
        assertEquals(0, delivered.released);
    }
}

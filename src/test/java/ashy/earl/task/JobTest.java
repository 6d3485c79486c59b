/*
 * Tests the Job lifecycle. A job starts, tracks a delayed task on the main loop and finishes from
 * inside that task, leaving trace marks and passing its name to the leak watcher when done.
 * Cancelling drops the tracked task, so its step never runs. Starting a job from a thread other
 * than the test's main thread is expected to throw IllegalAccessError.
 */
package ashy.earl.task;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import ashy.earl.TestApp;
import ashy.earl.app.App;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class JobTest {

    /** Two steps: a delayed fetch on the main loop, then finish. */
    static class TwoStepJob extends Job {
        final List<String> done = new ArrayList<>();

        TwoStepJob() {
            super("two-step");
        }

        @Override
        protected void onStart() {
            addMark("start");
            // The task removes itself from tracking under id 1 before finishing the job.
            Task fetch = MessageLoopTest.task(() -> {
                untrackTask(1);
                done.add("fetched");
                addMark("fetched");
                finishWithOk("finish-ok");
            });
            // Tracking under id 1 is what lets cancelAllTrackedTask drop the pending 10 ms fetch.
            trackTask(1, fetch);
            App.getMainLoop().postTaskDelayed(fetch, 10);
        }

        void cancel() {
            // Cancels the tracked tasks first, so the pending fetch cannot later call finishWithOk
            // on a cancelled job.
            cancelAllTrackedTask();
            finishWithCancel("finish-cancel");
        }

        String trace() {
            StringBuilder sb = new StringBuilder();
            // Collects the job's recorded marks, including job-create, into one string for
            // contains checks.
            mTracker.toList("", sb);
            return sb.toString();
        }
    }

    @After
    public void tearDown() {
        // Resets the global leak watcher so one test's lambda does not reach later tests.
        App.setWatchLeakImpl(null);
    }

    @Test
    public void jobRunsItsStepsLeavesMarksAndIsWatchedWhenDone() {
        List<String> watched = new ArrayList<>();
        // Collects the description passed to the leak watcher; one call carrying the job name is
        // expected.
        App.setWatchLeakImpl((o, desc) -> watched.add(desc));
        TwoStepJob job = new TwoStepJob();
        job.start();
        // start only changes the state; the fetch still waits on the paused main looper.
        assertEquals(Job.STATE_STARTED, job.getState());
        TestApp.idleUntil(job::isFinished);
        assertEquals(Job.STATE_FINISH_WITH_OK, job.getState());
        assertEquals(1, job.done.size());
        String trace = job.trace();
        assertTrue(trace, trace.contains("job-create") && trace.contains("start")
                && trace.contains("fetched") && trace.contains("finish-ok"));
        assertEquals(1, watched.size());
        assertEquals("two-step", watched.get(0));
    }

    @Test
    public void cancelledJobDropsItsTrackedTasksAndRefusesOtherThreads() throws Exception {
        TwoStepJob job = new TwoStepJob();
        job.start();
        job.cancel();
        // Advancing 50 ms passes the 10 ms fetch delay, so a surviving task would have run and
        // added to done.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper())
                .idleFor(java.time.Duration.ofMillis(50));
        assertEquals(Job.STATE_FINISH_WITH_CANCEL, job.getState());
        assertTrue(job.done.isEmpty());

        TwoStepJob other = new TwoStepJob();
        Throwable[] thrown = new Throwable[1];
        // start runs on a fresh thread and the error is captured, because an assertion failing
        // inside that thread would not fail the test.
        Thread t = new Thread(() -> {
            try {
                other.start();
            } catch (Throwable e) {
                thrown[0] = e;
            }
        });
        t.start();
        t.join();
        assertTrue(thrown[0] instanceof IllegalAccessError);
    }
}

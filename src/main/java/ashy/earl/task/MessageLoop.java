package ashy.earl.task;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * A task message loop that runs {@link Task}s by priority, delay and sequence token.
 * <p>
 * If a thread which has a looper attached is expecting a loop, the {@link #loop()} method SHOULD not be called. what
 * you SHOULD DO is just return and let the looper run; tasks are then dispatched through an inner {@link Handler}.
 * <p>
 * On other threads, {@link Task}s are executed on the thread which calls {@link #loop()}, or on the worker threads
 * created by {@link #prepare(String, String, int)}.
 */
public class MessageLoop implements Runnable {
    private static final String TAG = "MessageLoop";

    /**
     * One MessageLoop per thread; cleared when a take loop ends because of quit.
     */
    private static ThreadLocal<MessageLoop> sThreadLocal = new ThreadLocal<MessageLoop>();
    /**
     * Loops shared by token; access is guarded by synchronizing on this map, and quit() removes
     * the entry.
     */
    private static final Map<String, MessageLoop> sSharedMessageLoop = new HashMap<String, MessageLoop>();

    /**
     * The looper consumer handler. Attention, this handler is not meant to be used for users.
     */
    private Handler mInnerHandler;
    /**
     * Once set it is never cleared, so a quit loop drops every later post with a warning.
     */
    private boolean mQuiting;
    /**
     * Uptime at which the earliest pending task is due; 0 when a task is available now, -1 when there is none.
     */
    private long mNextWakeupTime = -1l;
    /**
     * Pending tasks, one time-ordered list per {@link Priority}.
     */
    private PendingTask[] mTaskQueues = new PendingTask[Priority.values().length];
    /**
     * Counted up on every post but counted down only by takeTask, so tasks taken by worker threads
     * stay counted.
     */
    private int mTaskCount;

    /**
     * The sequence token that currently assigned.
     */
    private long mCurrentSequenceToken = 1;

    /**
     * Sequence tokens of the tasks currently running on the worker threads; 0 marks a free slot.
     */
    private long[] mRunngingSequenceTokens;

    /**
     * The available time in milliseconds that a looper thread can run.
     */
    private static final int MAX_TIME_IN_LOOPER_THREAD = 3;
    /**
     * Non-null only for shared loops, so quit() knows to unregister it from the shared map.
     */
    private String mToken;

    /**
     * Get current message loop of this thread. If this thread has a {@link Looper}, a message loop would be created
     * automatically.
     * 
     * @return the message loop which belong to this thread, or null if there is none.
     */
    public static MessageLoop current() {
        // A thread with a Looper gets a loop created and bound on first call; other threads get
        // null until prepare.
        MessageLoop msgLooper = sThreadLocal.get();
        if (msgLooper == null) {
            Looper looper = Looper.myLooper();
            msgLooper = looper != null ? prepareForLooper(looper) : null;
        }
        return msgLooper;
    }

    /**
     * Attach the {@link MessageLoop} shared under {@code token} to the current thread, creating it if needed.
     */
    public static MessageLoop prepare(String token) {
        if (Looper.myLooper() != null) {
            throw new IllegalAccessError("For now, looper thread not support share message loop");
        }

        // Checked before the shared map is touched, so a second prepare on this thread leaves the
        // map unchanged.
        if (sThreadLocal.get() != null) {
            throw new RuntimeException("Only one MessageLoop may be created per thread");
        }

        if (TextUtils.isEmpty(token)) {
            throw new IllegalArgumentException("token should not be null!");
        }

        synchronized (sSharedMessageLoop) {
            MessageLoop msgLooper = sSharedMessageLoop.get(token);
            if (msgLooper == null) {
                msgLooper = new MessageLoop();
                msgLooper.mToken = token;
                sSharedMessageLoop.put(token, msgLooper);
            }
            sThreadLocal.set(msgLooper);
            return msgLooper;
        }
    }

    /**
     * Creates the worker threads only for the call that registers the token; later calls with the
     * same token reuse the loop and ignore the other arguments.
     */
    public static MessageLoop prepare(String token, String pre, int maxSequenceThreadCount) {
        boolean notExits;
        MessageLoop msgLooper;
        synchronized (sSharedMessageLoop) {
            msgLooper = sSharedMessageLoop.get(token);
            notExits = msgLooper == null;
            if (notExits) {
                // Checked only when no loop is registered, so a lookup by an existing token never
                // throws here.
                if (TextUtils.isEmpty(token)) {
                    throw new IllegalArgumentException("token should not be null!");
                }
                msgLooper = new MessageLoop();
                msgLooper.mToken = token;
                sSharedMessageLoop.put(token, msgLooper);
            }
        }
        // Threads are started outside the map lock; the token array is sized first so workers
        // never see it null.
        if (notExits) {
            ThreadCreater threadCreater = new MaxCountThreadCreater(maxSequenceThreadCount, pre);
            Thread[] runners = threadCreater.createThreads(msgLooper);
            // One slot per worker, since each worker holds at most one running sequence token.
            msgLooper.mRunngingSequenceTokens = new long[runners.length];
            for (Thread t : runners) {
                t.start();
            }
        }
        return msgLooper;
    }

    /**
     * Create a {@link MessageLoop} for the current thread.
     */
    public static MessageLoop prepare() {
        if (sThreadLocal.get() != null) {
            throw new RuntimeException("Only one MessageLoop may be created per thread");
        }
        Looper looper = Looper.myLooper();
        // A Looper thread's loop is dispatched by its Handler; any other thread must call loop()
        // itself.
        MessageLoop msgLooper = looper != null ? prepareForLooper(looper) : new MessageLoop();
        sThreadLocal.set(msgLooper);
        return msgLooper;
    }

    /**
     * Create a {@link MessageLoop} whose tasks are dispatched through a {@link Handler} on the given {@link Looper}.
     * 
     * @param looper the {@link Looper} which would be consumed and back a {@link MessageLoop}
     * @return the {@link MessageLoop} back by this Looper
     */
    private static MessageLoop prepareForLooper(Looper looper) {
        MessageLoop msgLooper = null;
        if (looper != null) {
            msgLooper = new MessageLoop();
            msgLooper.mInnerHandler = new Handler(looper);
            sThreadLocal.set(msgLooper);
        }
        return msgLooper;
    }

    /**
     * @return a token which can be used to post sequential task.
     */
    public synchronized long getNextSequenceToken() {
        return getNextSequenceTokenLocked();
    }

    private long getNextSequenceTokenLocked() {
        // Tokens start at 1 and only grow, so 0 is left free to mean "assign a new token" and
        // "free slot".
        return mCurrentSequenceToken++;
    }

    private boolean isRunningLocked(long token) {
        boolean running = false;
        // A linear scan is enough, as the array length is the worker count.
        for (long tk : mRunngingSequenceTokens) {
            if (tk == token) {
                running = true;
                break;
            }
        }
        return running;
    }

    private void addRunningLocked(long token) {
        for (int i = 0, n = mRunngingSequenceTokens.length; i < n; i++) {
            if (mRunngingSequenceTokens[i] == 0) {
                mRunngingSequenceTokens[i] = token;
                return;
            }
        }
        // Cannot happen while each worker adds only after it has removed its previous token.
        throw new IllegalStateException("addRunning too many tokens!");
    }

    private void removeRunningLocked(long token) {
        for (int i = 0, n = mRunngingSequenceTokens.length; i < n; i++) {
            if (mRunngingSequenceTokens[i] == token) {
                mRunngingSequenceTokens[i] = 0;
                return;
            }
        }
        throw new IllegalStateException("removeRunningLocked, no such token:" + token);
    }

    private synchronized PendingTask takeSequenceTask() {
        while (!mQuiting) {
            final long now = SystemClock.uptimeMillis();
            long next = -1l;

            // Highest priority first, since ordinal order is LOW < NORMAL < HIGH < IMMEDIATE.
            for (int i = mTaskQueues.length - 1; i >= 0; i--) {
                PendingTask t = mTaskQueues[i];
                PendingTask pre = null;
                while (t != null) {
                    // Lists are sorted by time, so the first task not yet due ends the scan of
                    // this list.
                    if (t.time <= now) {
                        // skip tasks whose sequence is already running on another worker
                        if (!isRunningLocked(t.sequenceToken)) {
                            if (t == mTaskQueues[i]) {
                                mTaskQueues[i] = t.next;
                            } else {
                                pre.next = t.next;
                            }
                            t.next = null;
                            addRunningLocked(t.sequenceToken);
                            return t;
                        }
                        pre = t;
                        t = t.next;
                        continue;
                    }
                    break;
                }
                // Due but blocked tasks do not set the wakeup; only a future task does, and then
                // the loop waits for notifyAll from a finishing worker.
                if (t != null) {
                    if (next == -1l || next > t.time) {
                        next = t.time;
                    }
                }
            }

            this.mNextWakeupTime = next;
            if (mNextWakeupTime == -1) {
                try {
                    // no task is due, wait until a task is posted or a running sequence finishes
                    wait();
                } catch (InterruptedException e) {
                }
            } else {
                // A positive uptime is expected here; the check keeps wait(0), which waits
                // forever, from being reached by mistake.
                if (mNextWakeupTime <= 0) {
                    throw new IllegalStateException("mNextWakeupTime should not be 0, current is:" + mNextWakeupTime);
                }
                try {
                    // wait the time that the earliest task will expired
                    wait(mNextWakeupTime - now);
                } catch (InterruptedException e) {
                }
            }
        }
        // Runs only when quitting; every worker leaves through here.
        sThreadLocal.set(null);
        return null;
    }

    /**
     * 
     * @param blockIfNull if true, it would block if there is no task to take; else, it would return null immediately.
     * @return the next available task, or null if there is none or this loop is quitting.
     */
    private synchronized PendingTask takeTask(boolean blockIfNull) {
        int result;
        PendingTask taskAvailable = null;

        while (!mQuiting) {
            // Reset each pass so a stale value never feeds the Handler scheduling in
            // loopInLooperThread.
            this.mNextWakeupTime = -1;
            final long now = SystemClock.uptimeMillis();

            result = -1;
            // search from high level task queue
            for (int i = mTaskQueues.length - 1; i >= 0; i--) {
                PendingTask t = mTaskQueues[i];
                // ignore empty queue
                if (t == null) {
                    continue;
                }
                // Only each list's head is looked at; a due head anywhere wins, highest priority
                // first.
                if (t.time <= now) {
                    // The queue is available, so we are done search!
                    result = i;
                    taskAvailable = t;
                    // 0 tells posters and the Handler loop that a task is due now, so no extra
                    // wakeup is sent.
                    mNextWakeupTime = 0;
                    break;
                } else {
                    // Try to update the mNextWakeupTime with the time that the earliest task will expired
                    if (mNextWakeupTime == -1 || mNextWakeupTime > t.time) {
                        mNextWakeupTime = t.time;
                    }
                }
            }

            /* result available? */
            if (result != -1) {
                mTaskCount--;
                taskAvailable = mTaskQueues[result];
                // We just take one task in one time!
                mTaskQueues[result] = mTaskQueues[result].next;
                taskAvailable.next = null;
                return taskAvailable;
            }

            if (blockIfNull) {
                if (mNextWakeupTime == -1) {
                    try {
                        // there is no task anymore, wait until one is posted
                        wait();
                    } catch (InterruptedException e) {
                    }
                } else {
                    if (mNextWakeupTime <= 0) {
                        throw new IllegalStateException("mNextWakeupTime should not be 0, current is:" + mNextWakeupTime);
                    }
                    try {
                        // wait the time that the earliest task will expired
                        wait(mNextWakeupTime - now);
                    } catch (InterruptedException e) {
                    }
                }
            } else {
                // keep mNextWakeupTime for the caller to schedule the next run
                return taskAvailable;
            }
        }

        mNextWakeupTime = -1;
        sThreadLocal.set(null);
        return taskAvailable;
    }

    @Override
    public void run() {
        loopInLooperThread();
    }

    private void loopInLooperThread() {
        // Elapsed time bounds one Handler turn; due times use uptime, as in the queues.
        long startTime = SystemClock.elapsedRealtime();
        for (;;) {
            // do not block here, so it will return immediately if there is no
            // task to get
            PendingTask queue = takeTask(false);
            if (queue == null) {
                break;
            }
            queue.run();
            queue.recycle();
            long currentTime = SystemClock.elapsedRealtime();
            // DO NOT let this thread lock other threads
            if ((currentTime - startTime) >= MAX_TIME_IN_LOOPER_THREAD) {
                mInnerHandler.post(this);
                break;
            }
        }

        // mNextWakeupTime was left by the last takeTask or a later post; it is read under the loop lock.
        synchronized (this) {
            if (mNextWakeupTime == 0) {
                // there is other task which is available, wait no time
                mInnerHandler.post(this);
            } else if (mNextWakeupTime == -1) {
                // there is no task, so wait until there is some task posted
            } else if (mNextWakeupTime > 0) {
                // drop any pending post of this runnable
                mInnerHandler.removeCallbacks(this);
                // there is a task pending, so wait the time that the earliest task will expired
                mInnerHandler.postDelayed(this, mNextWakeupTime - SystemClock.uptimeMillis());
            }
        }
    }

    /**
     * Execute until this message loop should just stop. You SHOULD call this method after call
     * {@link #prepare()}. Of course, you can do anything you just wanna do after {@link #prepare()}.
     * <p>
     * If the thread has a {@link Looper} attached, you SHOULD not use this method. Execute loop will block current
     * thread.
     * 
     * @see #current()
     */
    public void loop() {
        if (Looper.myLooper() != null) {
            String msg = "You should NOT use loop() in a looper thread[" + Thread.currentThread() + "]";
            // Only warns; the loop still runs and blocks this Looper thread.
            Log.w(TAG, msg, new IllegalAccessError(msg));
        }
        for (;;) {
            PendingTask queue = takeTask(true);
            if (queue == null) {
                break;
            }
            queue.run();
            queue.recycle();
        }
    }

    void loopForSequenceTasks() {
        sThreadLocal.set(this);
        for (;;) {
            // blocks until a task is available, returns null once quitting
            PendingTask queue = takeSequenceTask();
            if (queue == null) {
                break;
            }
            queue.run();
            // Removing the token and waking waiters happen together, so a blocked task of the same
            // sequence can be taken next.
            synchronized (this) {
                removeRunningLocked(queue.sequenceToken);
                notifyAll();
            }
            queue.recycle();
        }
    }

    /**
     * Make this message loop exits. Attention: If there are other tasks pending, they will not be executed. If you want
     * all pending tasks being executed, call {@link #quitAfterAllTask()} First.
     */
    public synchronized void quit() {
        mQuiting = true;
        notifyAll();
        // Unregistering lets a later prepare with the same token create a new loop.
        if (mToken != null) {
            synchronized (sSharedMessageLoop) {
                sSharedMessageLoop.remove(mToken);
            }
        }
    }
    
    /**
     * Returns once quit() has run; quit's notifyAll wakes this wait.
     */
    public void waitForQuit(){
    	while(true){
    		synchronized(this){
        		if(mQuiting)
        			break;
        		else{
            		try{
            			wait();
            		}catch(InterruptedException e){
            			
            		}
        		}
        	}
    	}
    }

    /**
     * Get the {@link Task} that would quit this message loop.
     * 
     * @return A quit task
     */
    public Task getQuitTask() {
        return new QuitTask();
    }

    /**
     * Post a {@link Task} with low priority, which would quit this {@link MessageLoop} when it runs.
     */
    public void quitAfterAllTask() {
        // LOW runs after every other due task, but a task due later still runs after the quit, so
        // it is dropped.
        postTask(new QuitTask(), Priority.LOW);
    }

    /**
     * 
     * @return the tasks count that wait to be executed.
     */
    public synchronized int getQueuedTaskCount() {
        return mTaskCount;
    }

    // ***********POST
    // TASK************************************************************//
    public void postTask(Task task) {
        postTaskAtTime(task, Priority.NORMAL, SystemClock.uptimeMillis(), 0);
    }

    /**
     * The sequence token is used to make {@link MessageLoop} to post sequential tasks. Tasks with the same token are
     * never run at the same time.
     * 
     * @param task
     * @param token the sequence token, 0 assigns a new one.
     */
    public void postTask(Task task, long token) {
        // Token 0 is treated as "no sequence" and gets a fresh token of its own.
        postTaskAtTime(task, Priority.NORMAL, SystemClock.uptimeMillis(), token);
    }

    /**
     * Post a {@link Task} with the given priority, to be executed as soon as possible.
     * 
     * @param task
     * @param priority
     */
    public void postTask(Task task, Priority priority) {
        postTaskAtTime(task, priority, SystemClock.uptimeMillis(), 0);
    }

    public void postTask(Task task, Priority priority, long token) {
        postTaskAtTime(task, priority, SystemClock.uptimeMillis(), token);
    }

    public void postTaskDelayed(Task task, long spandMillis) {
        postTaskAtTime(task, Priority.NORMAL, SystemClock.uptimeMillis() + spandMillis, 0);
    }

    public void postTaskDelayed(Task task, long spandMillis, long token) {
        postTaskAtTime(task, Priority.NORMAL, SystemClock.uptimeMillis() + spandMillis, token);
    }

    public void postTaskDelayed(Task task, Priority priority, long spandMillis) {
        postTaskAtTime(task, priority, SystemClock.uptimeMillis() + spandMillis, 0);
    }

    public void postTaskDelayed(Task task, Priority priority, long spandMillis, long token) {
        postTaskAtTime(task, priority, SystemClock.uptimeMillis() + spandMillis, token);
    }

    public void postTaskAtTime(Task rtask, Priority priority, long atTime) {
        postTaskAtTime(rtask, priority, atTime, 0);
    }

    public void postTaskAtTime(Task rtask, Priority priority, long atTime, long token) {
        PendingTask queue = PendingTask.obtain();
        queue.task = rtask;
        queue.time = atTime;
        rtask.setHostTask(queue);
        synchronized (this) {
            if (!mQuiting) {
                if(token == 0){
                    // A fresh token never matches a running one, so such tasks never wait on each
                    // other.
                    queue.sequenceToken = getNextSequenceTokenLocked();
                }else{
                    queue.sequenceToken = token;
                }
                int index = priority.ordinal();
                PendingTask t = mTaskQueues[index];

                if (t == null) {
                    mTaskQueues[index] = queue;
                } else {
                    PendingTask pre = null;
                    // ">=" puts a task after all tasks with the same time, so equal times keep
                    // posting order.
                    while (t != null && atTime >= t.time) {
                        pre = t;
                        t = t.next;
                    }
                    if (pre == null) {
                        queue.next = t;
                        mTaskQueues[index] = queue;
                    } else {
                        queue.next = pre.next;
                        pre.next = queue;
                    }
                }
                mTaskCount++;
                // if a task is already available, the loop is awake and needs no signal
                if (mNextWakeupTime != 0) {
                    if (mInnerHandler == null) {
                        notifyAll();
                    } else {
                        // drop the delayed post scheduled for the earliest task
                        if (mNextWakeupTime > 0) {
                            // The delayed post for the earlier wakeup is replaced by an immediate
                            // run, which reschedules itself.
                            mInnerHandler.removeCallbacks(this);
                        }
                        mInnerHandler.post(this);
                        // an immediate run is now pending
                        mNextWakeupTime = 0;
                    }
                }
            } else {
                RuntimeException e = new RuntimeException("post task [" + rtask + "] on a dead loop");
                Log.w(TAG, e.getMessage(), e);
            }
        }
    }

    static class PendingTask {
        private static final Object POOL_LOCK = new Object();
        private static PendingTask sPool = null;
        private static final int MAX_POOL_SIZE = 50;
        private static int sPoolSize = 0;

        long time;
        Task task;
        private PendingTask next;
        /**
         * Tasks sharing a sequence token are executed one at a time.
         */
        long sequenceToken;

        /**
         * Pool shared by all loops under POOL_LOCK; a pooled entry comes back with every field
         * cleared.
         */
        public static PendingTask obtain() {
            synchronized (POOL_LOCK) {
                PendingTask m;
                if (sPool != null) {
                    m = sPool;
                    sPool = sPool.next;
                    m.next = null;
                    sPoolSize--;
                } else {
                    m = new PendingTask();
                }
                return m;
            }
        }

        public void recycle() {
            clearForReuse();
            synchronized (POOL_LOCK) {
                // At most 50 entries are kept; extra ones are left to the garbage collector.
                if (sPoolSize < MAX_POOL_SIZE) {
                    next = sPool;
                    sPool = this;
                    sPoolSize++;
                }
            }
        }

        /**
         * Do nothing if this task has been recycled!
         */
        public void cancel() {
            task = null;
        }

        private void clearForReuse() {
            task = null;
            time = 0;
            next = null;
            sequenceToken = 0;
        }

        void run() {
            final Task t = task;
            if (t != null) {
                if(!t.isCanceled()) {
                    t.run();
                }
                // Unlinks the task from this entry even when canceled, before the entry is
                // recycled.
                t.setHostTask(null);
            }
        }
    }

    public static interface ThreadCreater {
        public Thread[] createThreads(MessageLoop msgLooper);
    }

    private static class MaxCountThreadCreater implements ThreadCreater {
        private final int mMaxCount;
        private final String mPre;

        public MaxCountThreadCreater(int maxCount, String pre) {
            this.mMaxCount = maxCount;
            this.mPre = pre;
        }

        @Override
        public Thread[] createThreads(MessageLoop msgLooper) {
            Thread[] threads = new Thread[mMaxCount];
            // A count of 0 gives a loop with no workers and no running slots.
            for (int i = 0, n = mMaxCount; i < n; i++) {
                threads[i] = new Worker(msgLooper);
                threads[i].setName(mPre + i);
            }
            return threads;
        }
    }

    private static class QuitTask extends Task {
        @Override
        public void run() {
            // Quits whichever loop runs it, found through the thread-local.
            MessageLoop loop = MessageLoop.current();
            loop.quit();
        }
    }

    private static class Worker extends Thread {
        private MessageLoop mLoop;

        public Worker(MessageLoop msgLooper) {
            mLoop = msgLooper;
        }

        @Override
        public void run() {
            mLoop.loopForSequenceTasks();
        }
    }

    public static enum Priority {
        LOW, NORMAL, HIGH, IMMEDIATE
    }
}

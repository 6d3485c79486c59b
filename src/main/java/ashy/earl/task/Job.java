/*
 * Tracks one unit of work through the states created, started, then one of three finished states.
 * Every state-changing method must run on the creating thread. Subclasses implement onStart,
 * register Tasks with trackTask so they can be canceled by id or all at once, and end with one
 * finishWith call. That call records the finish stack, closes and logs the MarkTracker, and hands
 * the job to App.watchLeak; a second finish call throws, with the first finish's stack as its
 * cause.
 */
package ashy.earl.task;

import android.support.annotation.CallSuper;
import android.util.SparseArray;

import ashy.earl.app.App;

/**
 * 一个job指一个可追踪的业务工作流程的对象
 * 所有的 Job 在完成时，都是由 Job 的创建线程来最终调用 App.watchLeak 来关
 * 注对象实例是否有泄漏
 */
public abstract class Job {

    /**
     * STATE_FINISH_WITH_OK, STATE_FINISH_WITH_ERROR and STATE_FINISH_WITH_CANCEL each count as
     * finished.
     */
    public static final int STATE_CREATED = 1;
    public static final int STATE_STARTED = 2;
    public static final int STATE_FINISH_WITH_OK = 3;
    public static final int STATE_FINISH_WITH_ERROR = 4;
    public static final int STATE_FINISH_WITH_CANCEL = 5;

    private int mState = STATE_CREATED;

    /** 创建Job的线程 */
    private final Thread mCreateThread;
    /** job的标签，这个标签是用作记录log的，并且泄漏检测也会以这个标签命名 */
    private final String mTrackName;
    /** finish()方法调用的亚栈 */
    private RuntimeException mFinishTrack;
    /** job 追踪的所有任务 */
    private SparseArray<Task> mTrackedTasks = new SparseArray<>();

    /** job的内部计时器，记录Job运作使用上的追踪信息 */
    protected MarkTracker mTracker;

    public Job(String trackName) {
        this.mTrackName = trackName;
        this.mTracker = new MarkTracker(trackName);
        this.mTracker.addMark("job-create");
        mCreateThread = Thread.currentThread();
    }

    /**
     * Thread confinement check; it throws an Error subclass, which broad catches of Exception will
     * not catch.
     */
    private void throwIfNotCreaterThread(){
        if (Thread.currentThread() != mCreateThread) {
            throw new IllegalAccessError("This method must access in creater thread[" + mCreateThread + "], current is: " + Thread.currentThread());
        }
    }

    private void throwIfFinished() {
        if (mState == STATE_FINISH_WITH_CANCEL || mState == STATE_FINISH_WITH_ERROR || mState == STATE_FINISH_WITH_OK) {
            // The captured finish stack becomes the cause, showing where the job was first
            // finished.
            if (mFinishTrack != null) {
                throw new RuntimeException("Job already finished!", mFinishTrack);
            }
            throw new IllegalAccessError("Job already finished!");
        }
    }

    /**
     * 追踪一个任务，如果Job已经结束，则会抛出异常
     *
     * @param id   任务的ID
     * @param task 任务对象
     * 这个方法必须由创建线程调用
     * 如果任务为空或已取消，则此方法不会有任何作用
     */
    protected void trackTask(int id, Task task) {
        // A null or already canceled task is ignored before the thread and state checks; put
        // replaces any task already stored under the same id without canceling it.
        if (task == null || task.isCanceled()) return;
        throwIfNotCreaterThread();
        throwIfFinished();
        mTrackedTasks.put(id, task);
    }

    /**
     * 取消追踪一个任务
     *
     * @param id 任务的ID
     * 这个方法必须由创建线程调用
     */
    protected void untrackTask(int id) {
        throwIfNotCreaterThread();
        mTrackedTasks.delete(id);
    }

    /**
     * 取消一个追踪的任务
     *
     * @param id 任务的ID
     */
    protected void cancelTask(int id){
        throwIfNotCreaterThread();
        // An unknown id does nothing; a found task is canceled and forgotten.
        Task task = mTrackedTasks.get(id);
        if (task != null) {
            task.cancel();
            mTrackedTasks.delete(id);
        }
    }

    protected abstract void onStart();


    public final void start() {
        throwIfNotCreaterThread();
        // Starting a finished job returns quietly, while starting twice throws.
        if (isFinished()) return;
        if (mState != STATE_CREATED) {
            throw new IllegalAccessError("already started! - " + mState);
        }
        // The state is set before onStart, so onStart may finish the job synchronously without
        // failing throwIfFinished.
        mState = STATE_STARTED;
        onStart();
    }

    /**
     * 以成功结束job
     * 这个方法必须由创建线程调用
     */
    protected void finishWithOk(String finishTitle) {
        throwIfNotCreaterThread();
        throwIfFinished();
        // Stack captured here, before the state change, so throwIfFinished can cite it.
        mFinishTrack = new RuntimeException();

        mState = STATE_FINISH_WITH_OK;

        mTracker.addMark(finishTitle);
        mTracker.finish(finishTitle);

        if (MarkTracker.shouldLog()) {
            mTracker.logTracker("");
        }

        App.watchLeak(this, mTrackName);
    }

    protected void finishWithError(String finishTitle) {
        throwIfNotCreaterThread();
        throwIfFinished();
        mFinishTrack = new RuntimeException();

        mState = STATE_FINISH_WITH_ERROR;

        mTracker.addMark(finishTitle);
        mTracker.finish(finishTitle);

        if (MarkTracker.shouldLog()) {
            // Error and cancel finishes log their timeline as warnings; an OK finish logs at
            // normal level.
            mTracker.logTracker("", true);
        }

        App.watchLeak(this, mTrackName);
    }

    /**
     * 以取消结束job
     * 这个方法必须由创建线程调用
     */
    @CallSuper
    protected void finishWithCancel(String finishTitle) {
        // Marked CallSuper: overrides must call this, or the state, tracker and leak watch are
        // never updated.
        throwIfNotCreaterThread();
        throwIfFinished();
        mFinishTrack = new RuntimeException();

        mState = STATE_FINISH_WITH_CANCEL;

        mTracker.addMark(finishTitle);
        mTracker.finish(finishTitle);

        if (MarkTracker.shouldLog()) {
            mTracker.logTracker("", true);
        }

        App.watchLeak(this, mTrackName);
    }

    /**
     * 添加Job的进程点
     */
    protected void addMark(String mark){
        mTracker.addMark(mark);
    }

    /**
     * 添加Job的子计时器
     *
     * @see MarkTracker#addSubMarkTracker(MarkTracker)
     * @param tracker 被添加的计时器
     */
    protected void addSubMarkTracker(MarkTracker tracker) {
        mTracker.addSubMarkTracker(tracker);
    }

    public int getState(){
        return mState;
    }

    public boolean isFinished(){
        int s = mState;
        return s == STATE_FINISH_WITH_CANCEL || s == STATE_FINISH_WITH_ERROR || s == STATE_FINISH_WITH_OK;
    }

    /**
     * 在Job完成前，取消所有被追踪的任务
     */
    protected void cancelAllTrackedTask() {
        throwIfNotCreaterThread();
        throwIfFinished();
        mTracker.addMark("cancel-all-tracked-tasks");

        // Only tasks are canceled here; the job stays unfinished until a finishWith call.
        if (mTrackedTasks.size() == 0) return;

        final int size = mTrackedTasks.size();
        for (int i = 0; i < size; i++) {
            Task t = mTrackedTasks.valueAt(i);
            if (t != null) {
                t.cancel();
            }
        }
        // Cleared after the loop, so the index walk over the array is never disturbed by
        // deletions.
        mTrackedTasks.clear();
    }

}

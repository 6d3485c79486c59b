/*
 * Base for work posted to a MessageLoop, carrying a cancel flag that also cancels the PendingTask
 * wrapping it.
 */
package ashy.earl.task;

/**
 * 单个任务.
 */
public abstract class Task {

    /**
     * Volatile so a cancel made on another thread is seen by later isCanceled() checks.
     */
    private volatile boolean mCanceled;
    /**
     * 包含这个任务的对象.
     */
    private volatile MessageLoop.PendingTask mHostPendingTask;

    void setHostTask(MessageLoop.PendingTask holder) {
        mHostPendingTask = holder;
    }

    /**
     * 标记为取消, 同时取消包含这个任务的对象.
     */
    public void cancel() {
        // A second cancel returns here, skipping the host cancel and onCancel().
        if (mCanceled) {
            return;
        }
        mCanceled = true;
        MessageLoop.PendingTask pendingTask = mHostPendingTask;
        if (pendingTask != null) {
            pendingTask.cancel();
        }
        onCancel();
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    protected void resetCancel() {
        mCanceled = false;
    }

    protected void onCancel() {
    }

    public abstract void run();

}

package ashy.earl.task;

import ashy.earl.task.closure.Closure;
import ashy.earl.task.closure.P1;
import ashy.earl.task.closure.P2;
import ashy.earl.task.closure.Params;

/**
 * Run and Relay!
 * <p>
 * A {@link Task} execute the run closure in your thread and deliver a relay closure to reply-thread
 * after running closure finished.
 */
public class RarTask extends Task {
    private final MessageLoop mReplyLoop;
    private final Closure mRunClosure;
    private final Closure mCallbackClosure;
    private final Closure mReleaseClosure;
    private MessageLoop mRunLoop;
    private volatile P2 mResult;

    /**
     * Create a {@link RarTask}, which must has a closure to execute and a closure to relay to
     * the reply thread.
     *
     * @param run               the closure to exec in this thread
     * @param relayClosure      the closure to relay in the reply thread
     * @param relayReplyHandler the loop that the relay closure is delivered to
     */
    public <T, R, P extends Params> RarTask(Closure<T, R, P> run, Closure<?, ?, P2<R, Exception>> relayClosure, MessageLoop relayReplyHandler) {
        mRunClosure = run;
        mCallbackClosure = relayClosure;
        mReleaseClosure = null;
        mReplyLoop = relayReplyHandler;
        if (mReplyLoop == null) {
            // This constructor takes the reply loop as given; null is refused at once.
            throw new IllegalAccessError("Current thread no loop attached!");
        }
    }

    /**
     * This constructor is similar to {@link #RarTask(Closure, Closure, MessageLoop)}
     * except this relay task will be delivered to the {@link MessageLoop#current()}.
     *
     * @param run          the closure to exec in this thread
     * @param relayClosure the closure to relay in the reply thread
     */
    public <T, R, P extends Params> RarTask(Closure<T, R, P> run, Closure<?, ?, P2<R, Exception>> relayClosure) {
        mRunClosure = run;
        mCallbackClosure = relayClosure;
        mReleaseClosure = null;
        mReplyLoop = MessageLoop.current();
        if (mReplyLoop == null) {
            throw new IllegalAccessError("Current thread no loop attached!");
        }
    }

    /**
     * This {@link RarTask} support {@code @releaseClosure} and {@code @releaseLoop}.
     * The release closure is invoked with the result of {@code @run} when the task is canceled
     * after the result has been produced and before it is delivered; on cancel it is posted to the
     * releaser loop.
     *
     * @see #RarTask(Closure, Closure, MessageLoop)
     */
    public <T, R, P extends Params> RarTask(Closure<T, R, P> run, Closure<?, ?, P2<R, Exception>> relayClosure, Closure<?, ?, P1<R>> releaseClosure, MessageLoop releaserLoop) {
        mRunClosure = run;
        mCallbackClosure = relayClosure;
        mReleaseClosure = releaseClosure;
        // The reply loop is the constructing thread's loop; releaserLoop is used only for release
        // on cancel.
        mReplyLoop = MessageLoop.current();
        mRunLoop = releaserLoop;
        if (mReplyLoop == null) {
            throw new IllegalAccessError("Current thread no loop attached!");
        }
    }

    @Override
    public void run() {
        if (!isCanceled()) {
            try {
                mResult = new P2(mRunClosure.invoke(), null);
                // A cancel during the run frees the result here, on the run thread, and skips the
                // relay.
                if (isCanceled()) {
                    release();
                    return;
                }
            } catch (Throwable e) {
                mResult = new P2(null, e);
            }
            mReplyLoop.postTask(new RelayTask());
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        // Releasing on cancel needs a produced result, a release loop and a release closure.
        if (mResult != null && mRunLoop != null && mReleaseClosure != null) {
            mRunLoop.postTask(new ReleaseTask());
        }
    }

    private void relay() {
        if(!isCanceled()) {
            if(mCallbackClosure != null){
                // The result is taken before delivery, so a later cancel releases nothing, and a
                // cancel that released it first leaves nothing to deliver.
                P2 result = takeResult();
                if (result != null) {
                    mCallbackClosure.setParams(result).invoke();
                }
            }
        }
    }

    private void release() {
        P2 result = takeResult();
        if (mReleaseClosure != null && result != null) {
            mReleaseClosure.setParams(new P1(result.p1)).invoke();
        }
    }

    /**
     * Hands the result to one taker only, so it is delivered or released once.
     */
    private synchronized P2 takeResult() {
        P2 result = mResult;
        mResult = null;
        return result;
    }

    private class RelayTask extends Task {
        @Override
        public void run() {
            RarTask.this.relay();
        }
    }

    private class ReleaseTask extends Task {
        @Override
        public void run() {
            RarTask.this.release();
        }
    }
}

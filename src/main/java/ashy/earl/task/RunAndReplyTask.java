/*
 * Runs one unit of work through a TaskHandler on whatever thread runs this task, then posts a
 * RelayTask to the reply MessageLoop so the ResultHandler receives the Result on that loop. The
 * outcome is kept in mResult, which run() writes and relay() later reads on the reply thread, and
 * it is stamped with the original parameter as requestArgs. Cancellation is checked before the
 * handler runs, after it returns and again inside relay(), so a cancel at any of those points
 * suppresses the callback. With a null reply loop the work runs but nothing is posted.
 */
package ashy.earl.task;

import java.util.Locale;

/**
 * 执行任务,并在指定的线程中回复结果.
 */
public class RunAndReplyTask extends Task {

    private final MessageLoop mReplyLoop;
    private final Object mParam;

    private RelayTask mRelayTask;
    private final int mTaskType;
    private final int mReplyType;
    private ResultHandler mResultHandler;
    private Result<?, ?> mResult;
    private TaskHandler mTaskHandler;

    public RunAndReplyTask(int type, Object params, TaskHandler taskHandler,
                           int replyType, ResultHandler resultHandler, MessageLoop replyLoop) {
        mParam = params;
        mReplyLoop = replyLoop;
        mTaskType = type;
        mReplyType = replyType;
        mTaskHandler = taskHandler;
        mResultHandler = resultHandler;
    }

    @Override
    public void run() {
        if (isCanceled())
            return;
        // 正常执行.
        try {
            // Any Throwable from the handler, errors included, becomes an error Result in the
            // catch below instead of escaping run().
            mResult = mTaskHandler.onHandleTask(mTaskType, mParam);
            if (isCanceled()) {
                // 执行完毕了被cancel掉了, 所以不会触发回调.
                return;
            }
            if (mReplyLoop == null) {
                return;
            }
        } catch (Throwable e) {
            mResult = Result.newError(e);
        }
        // Set on both the success and the error path so the reply side can tell which request the
        // Result answers.
        mResult.requestArgs = mParam;

        // 执行回复.
        if (mReplyLoop == null) {
            return;
        }
        // relay() reads the outer task's isCanceled(), so cancelling this task after the post
        // still drops the reply.
        mReplyLoop.postTask(new RelayTask());
    }

    private void relay() {
        if (!isCanceled() && mResultHandler != null) {
            mResultHandler.onResult(mReplyType, mResult);
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        // 如果relay还没执行, 那么同样会被cancel掉.
        if (mRelayTask != null) {
            mRelayTask.cancel();
        }
    }

    public interface TaskHandler {
        Result<?, ?> onHandleTask(int type, Object args) throws Throwable;
    }

    public interface ResultHandler {
        void onResult(int replyType, Result<?, ?> rst);
    }

    public static class Result<OkRst, ErrorRst> {
        public final ErrorRst errorRst;
        public final OkRst okRst;
        public final boolean isOk;
        public Object requestArgs;

        public static <OkRst, ErrorRst> Result<OkRst, ErrorRst> newError(ErrorRst e) {
            return new Result<>(null, e, false, null);
        }

        public static <OkRst, ErrorRst> Result<OkRst, ErrorRst> newOk(OkRst ok) {
            return new Result<>(ok, null, true, null);
        }

        public Result(OkRst ok, ErrorRst error, boolean isOk, Object requestArgs) {
            errorRst = error;
            okRst = ok;
            this.isOk = isOk;
        }

        @Override
        public String toString() {
            // Prints the success value when isOk, else the error value, e.g. isOk:true, result:42.
            return String.format(Locale.CHINA, "isOk:%b, result:%s", isOk, isOk ? okRst : errorRst);
        }
    }

    private class RelayTask extends Task {
        @Override
        public void run() {
            relay();
        }
    }

    public static class Builder {
        private MessageLoop mRelayLoop;
        private int mTaskType;
        private Object mParam;
        private int mReplyType;
        private TaskHandler mTaskHandler;
        private ResultHandler mResultHandler;

        public RunAndReplyTask build() {
            return new RunAndReplyTask(mTaskType, mParam, mTaskHandler,
                    mReplyType, mResultHandler, mRelayLoop);
        }

    }
    public static class C {
        @SuppressWarnings("unchecked")
        public static <T> T cast(Object p) {
            // Unchecked: a wrong T fails with ClassCastException where the caller uses the value,
            // not here.
            return (T) p;
        }
    }

}

/*
 * Keeps up to 50 spare MessageTask objects in a linked free list under one shared lock: obtain
 * takes one from the list or allocates a new one, and recycle clears it and puts it back. Each
 * task carries what, arg1, arg2 and extraArg to its handler. When run, it calls handleMessage with
 * itself and then recycles itself, so the handler must not keep the task after the call returns.
 */
package ashy.earl.task;

/**
 * A pooled {@link Task} that delivers itself to a {@link MessageHandler}, like a message.
 */
public class MessageTask extends Task {
    private static final Object POOL_LOCK = new Object();
    private static MessageTask sPool = null;
    private static final int MAX_POOL_SIZE = 50;
    private static int sPoolSize = 0;

    public static interface MessageHandler {
        public void handleMessage(MessageTask task);
    }

    private MessageHandler mHandler;
    /**
     * Links entries of the free list; null whenever the task is outside the pool.
     */
    private MessageTask next;
    public int what;
    public int arg1;
    public int arg2;
    public Object extraArg;

    @Override
    public final void run() {
        // A handler is required; a task from the plain obtain() with no handler set fails here.
        mHandler.handleMessage(this);
        // Fields are cleared right after the handler returns, so anything needed later must be
        // copied out during handleMessage.
        recycle();
    }

    public MessageHandler getHandler() {
        return mHandler;
    }

    /**
     * MUST not recycle again in {@link MessageHandler}.
     */
    public void recycle() {
        clearForReuse();
        synchronized (POOL_LOCK) {
            // Once the pool holds 50 entries, the task is not linked and is left for garbage
            // collection.
            if (sPoolSize < MAX_POOL_SIZE) {
                next = sPool;
                sPool = this;
                sPoolSize++;
            }
        }
    }

    private void clearForReuse() {
        what = 0;
        arg1 = 0;
        arg2 = 0;
        extraArg = null;
        mHandler = null;
        next = null;
        // Clears the cancel flag so a reused task is not skipped by the isCanceled check in
        // PendingTask.run.
        resetCancel();
    }

    public static MessageTask obtain() {
        synchronized (POOL_LOCK) {
            MessageTask m;
            if (sPool != null) {
                m = sPool;
                sPool = sPool.next;
                // Unlinks the popped task so it keeps no reference into the pool.
                m.next = null;
                sPoolSize--;
            } else {
                m = new MessageTask();
            }
            return m;
        }
    }

    public static MessageTask obtain(MessageTask orig) {
        MessageTask m = MessageTask.obtain();
        m.arg1 = orig.arg1;
        m.what = orig.what;
        m.extraArg = orig.extraArg;
        // The extraArg reference is shared with orig, not cloned.
        m.mHandler = orig.mHandler;
        return m;
    }

    public static MessageTask obtain(MessageHandler h, int what) {
        MessageTask m = obtain();
        m.what = what;
        m.mHandler = h;
        return m;
    }

    public static MessageTask obtain(MessageHandler h, int what, int arg1) {
        MessageTask m = obtain();
        m.what = what;
        m.arg1 = arg1;
        m.mHandler = h;
        return m;
    }

    public static MessageTask obtain(MessageHandler h, int what, int arg1, int arg2) {
        MessageTask m = obtain();
        m.what = what;
        m.arg1 = arg1;
        m.arg2 = arg2;
        m.mHandler = h;
        return m;
    }

    public static MessageTask obtain(MessageHandler h, int what, Object arg) {
        MessageTask m = obtain();
        m.what = what;
        m.extraArg = arg;
        m.mHandler = h;
        return m;
    }

    public static MessageTask obtain(int what, MessageHandler h, Object... extras) {
        MessageTask m = obtain();
        m.what = what;
        // The varargs array itself is stored, so the handler casts extraArg back to Object[]; with
        // no extras it is an empty array.
        m.extraArg = extras;
        m.mHandler = h;
        return m;
    }

    public static MessageTask obtain(int what, int arg1, MessageHandler h, Object... extras) {
        MessageTask m = obtain();
        m.what = what;
        m.arg1 = arg1;
        m.extraArg = extras;
        m.mHandler = h;
        return m;
    }

    public static MessageTask obtain(int what, int arg1, int arg2, MessageHandler h, Object... extras) {
        MessageTask m = obtain();
        m.what = what;
        m.arg1 = arg1;
        m.arg2 = arg2;
        m.extraArg = extras;
        m.mHandler = h;
        return m;
    }

    public static MessageTask obtain(MessageHandler h, int what, int arg1, Object obj) {
        MessageTask m = obtain();
        m.what = what;
        m.extraArg = obj;
        m.arg1 = arg1;
        m.mHandler = h;
        return m;
    }

    public static MessageTask obtain(MessageHandler h, int what, int arg1, int arg2, Object obj) {
        MessageTask m = obtain();
        m.what = what;
        m.extraArg = obj;
        m.arg1 = arg1;
        m.arg2 = arg2;
        m.mHandler = h;
        return m;
    }
}

/*
 * Thread that prepares a MessageLoop on itself, shared by token when a non-empty token is given,
 * and then runs it. getMessageLoop lets other threads block until run has published that loop.
 */
package ashy.earl.task;

import android.text.TextUtils;

/**
 * 这是一个{@link MessageLoop}运行的载体{@link Thread}
 */
public class LoopThread extends Thread {
    private String mSharedMessageLoopToken;
    private MessageLoop mMessageLoop;

    public LoopThread(String name) {
        super(name);
    }

    public LoopThread(String name, String sharedMessageLoopToken) {
        super(name);
        mSharedMessageLoopToken = sharedMessageLoopToken;
    }

    @Override
    public final void run() {
        // A null or empty token prepares a loop of this thread's own.
        if (TextUtils.isEmpty(mSharedMessageLoopToken)) {
            MessageLoop.prepare();
        } else {
            MessageLoop.prepare(mSharedMessageLoopToken);
        }
        // The loop is published under the thread's monitor, and notifyAll wakes every
        // getMessageLoop caller waiting on it.
        synchronized (LoopThread.this) {
            mMessageLoop = MessageLoop.current();
            LoopThread.this.notifyAll();
        }

        // loop runs on this thread, so the published loop is serviced here.
        mMessageLoop.loop();
    }

    public MessageLoop getMessageLoop() {
        synchronized (LoopThread.this) {
            // The while loop covers spurious wakeups, and interrupts are ignored, so a caller
            // blocks until run has published the loop; the thread must be started.
            while (mMessageLoop == null) {
                try {
                    LoopThread.this.wait();
                } catch (InterruptedException e) {
                    /* 忽略中断，继续等待 */
                }
            }
        }

        return mMessageLoop;
    }
}

/*
 * Holds process-wide static state: the Application context and main loop recorded once by
 * appOnCreate, lazily created worker MessageLoops, and an optional leak-watching hook. appOnCreate
 * must run first, since getMainLoop throws until the context is set.
 */
package ashy.earl.app;

import android.app.Application;
import android.content.Context;

import ashy.earl.task.MessageLoop;
import ashy.earl.util.Util;

/**
 * App 工具
 */
@SuppressWarnings("WeakerAccess")
public class App {

    /**
     * Null until setWatchLeakImpl is called, so watchLeak does nothing before then.
     */
    private static WatchLeakImpl sWatchLeak;

    public static void setWatchLeakImpl(WatchLeakImpl watchLeakImpl) {
        sWatchLeak = watchLeakImpl;
    }

    public static void watchLeak(Object object, String desc) {
        if (sWatchLeak != null) {
            sWatchLeak.watchLeak(object, desc);
        }
    }

    public interface WatchLeakImpl {
        void watchLeak(Object o, String desc);
    }

    private static Context sAppContext;
    private static MessageLoop sMainLoop;
    private static MessageLoop sFileLoop;
    private static MessageLoop sBgLoop;
    private static MessageLoop sApiLoop;

    /**
     * Throws on a second call, so the context and main loop stay fixed; the main loop is whatever
     * MessageLoop.current() returns on the calling thread.
     */
    public static void appOnCreate(Application application) {
        if (sAppContext != null) {
            throw new IllegalAccessError("appOnCreate already invoked!");
        }
        sAppContext = application;
        sMainLoop = MessageLoop.current();
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    /**
     * Synchronized so concurrent first calls create only one loop.
     */
    public static synchronized MessageLoop getFileLoop() {
        if (sFileLoop == null) {
            sFileLoop = Util.initLoop("file");
        }
        return sFileLoop;
    }

    public static synchronized MessageLoop getBgLoop() {
        if (sBgLoop == null) {
            sBgLoop = Util.initLoop("backgroud");
        }
        return sBgLoop;
    }

    public static MessageLoop getApiLoop() {
        if (sApiLoop == null) {
            sApiLoop = Util.initLoop("file");
        }
        return sApiLoop;
    }

    public static synchronized MessageLoop getMainLoop() {
        if (sAppContext == null) {
            throw new IllegalAccessError("appOnCreate not invoked!");
        }
        // wait releases the App.class monitor held by this synchronized method while it blocks; an
        // interrupt just repeats the check.
        while (sMainLoop == null) {
            synchronized (App.class) {
                try {
                    App.class.wait();
                } catch (InterruptedException ignore) {
                }
            }
        }
        return sMainLoop;
    }
}

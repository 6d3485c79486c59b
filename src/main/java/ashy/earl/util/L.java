/*
 * Routes every log call through one globally installed Loggable, chosen with setupLogger. The
 * static d/i/e/w/v overloads format the message with String.format only when an argument array is
 * given, then hand it to that Loggable. Until a non-null Loggable is installed, all calls do
 * nothing. The nested implementations send entries to Android logcat (AndroidLog), to a fixed-size
 * ring file written on a background loop (FileLog), or to a short in-memory list shown on screen
 * from the main thread (UiLog). AndLog combines several of them into one. InnerUtil holds the
 * process-name, main-thread and close helpers they use.
 */
package ashy.earl.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import ashy.earl.app.App;
import ashy.earl.task.MessageLoop;
import ashy.earl.task.closure.Closure;
import ashy.earl.task.closure.EarlInvoke;
import ashy.earl.task.closure.Method;
import ashy.earl.task.closure.P1;
import ashy.earl.task.closure.Params;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * 自定义日志工具类
 * <p>
 * 该类静态实现了几个TAG，实现了全局的日志打印管理，可以根据tag, Loggable实现日志过滤,
 * 可以提供附加的 UI 展示
 */

public class L {

    /**
     * Sink for already formatted messages, with one method per level; tr may be null when the
     * caller passed no throwable.
     */
    public interface Loggable {
        /**
         * debug（调试）信息
         */
        void d(String tag, Throwable tr, String msg);

        /**
         * 提示信息
         */
        void i(String tag, Throwable tr, String msg);

        /**
         * 错误信息
         */
        void e(String tag, Throwable tr, String msg);

        /**
         * 警告信息
         */
        void w(String tag, Throwable tr, String msg);

        /**
         * 程序流程信息
         */
        void v(String tag, Throwable tr, String msg);
    }

    /**
     * These values match the android.util.Log priorities (VERBOSE 2 up to ERROR 6); UiLog stores
     * them and FileLog.Log.levelToString maps them to letters.
     */
    public static final int DEBUG = 3;
    public static final int INFO = 4;
    public static final int ERROR = 6;
    public static final int WARN = 5;
    public static final int VERBOSE = 2;


    /**
     * Each call replaces the whole set instead of adding to it, so disableTags("A") then
     * disableTags("B") leaves only "B" disabled; a null array keeps the previous set.
     */
    public static void disableTags(String... tags) {
        if (tags != null) {
            sDisableTags = new HashSet<>();
            Collections.addAll(sDisableTags, tags);
        }
    }

    /**
     * Null means no tag is disabled; only loggable reads this set.
     */
    private static HashSet<String> sDisableTags;

    /**
     * Installing null turns every logging call back into a no-op.
     */
    public static void setupLogger(Loggable loggable) {
        sLoggable = loggable;
    }

    /**
     * The level argument is not used; the answer depends only on whether a Loggable is installed
     * and whether the exact tag string is in the disabled set.
     */
    public static boolean loggable(String tag, int level) {
        return sLoggable != null && (sDisableTags == null || !sDisableTags.contains(tag));
    }

    /**
     * Each logging method reads this once into a local, so a concurrent setupLogger(null) cannot
     * null it between the check and the call.
     */
    private static Loggable sLoggable;


    /**
     * 以级别为 d 的形式输出LOG信息
     *
     * @param tag 调试的类名
     * @param msg 调试的内容，以+进行拼接
     */
    public static void d(String tag, String msg) {
        // Passing a null array means msg is never run through String.format, so a literal '%' in
        // it is logged as written and not parsed as a format.
        d(tag, null, msg, (Object[]) null);
    }

    public static void d(String tag, Throwable tr, String msg) {
        d(tag, tr, msg, (Object[]) null);
    }

    public static void d(String tag, String format, Object... args) {
        d(tag, null, format, args);
    }

    /**
     * Core of the d overloads; the others funnel here. For d(tag, "n=%d", 3), args is {3}, so the
     * sink receives "n=3" formatted with Locale.CHINA.
     */
    public static void d(String tag, Throwable tr, String format, Object... args) {
        Loggable loggable = sLoggable;
        if (loggable != null) {
            loggable.d(tag, tr, args == null ? format : String.format(Locale.CHINA, format, args));
        }
    }

    /**
     * 以级别为 v 的形式输出LOG信息
     *
     * @param tag 调试的类名
     * @param msg 调试的内容，以+进行拼接
     */
    public static void v(String tag, String msg) {
        v(tag, null, msg, (Object[]) null);
    }

    public static void v(String tag, Throwable tr, String msg) {
        v(tag, tr, msg, (Object[]) null);
    }

    public static void v(String tag, String format, Object... args) {
        v(tag, null, format, args);
    }

    /**
     * Same path as the d core method, ending in the installed sink's v.
     */
    public static void v(String tag, Throwable tr, String format, Object... args) {
        Loggable loggable = sLoggable;
        if (loggable != null) {
            loggable.v(tag, tr, args == null ? format : String.format(Locale.CHINA, format, args));
        }
    }


    public static void i(String tag, String msg) {
        i(tag, null, msg, (Object[]) null);
    }


    public static void i(String tag, Throwable tr, String msg) {
        i(tag, tr, msg, (Object[]) null);
    }

    public static void i(String tag, String format, Object... args) {
        i(tag, null, format, args);
    }

    /**
     * Same path as the d core method, ending in the installed sink's i.
     */
    public static void i(String tag, Throwable tr, String format, Object... args) {
        Loggable loggable = sLoggable;
        if (loggable != null) {
            loggable.i(tag, tr, args == null ? format : String.format(Locale.CHINA, format, args));
        }
    }

    /**
     * 以级别为 e 的形式输出LOG信息
     *
     * @param tag 调试的类名
     * @param msg 调试的内容，以+进行拼接
     */
    public static void e(String tag, String msg) {
        e(tag, null, msg, (Object[]) null);
    }

    public static void e(String tag, Throwable tr, String msg) {
        e(tag, tr, msg, (Object[]) null);
    }

    public static void e(String tag, String format, Object... args) {
        e(tag, null, format, args);
    }

    /**
     * Same path as the d core method, ending in the installed sink's e.
     */
    public static void e(String tag, Throwable tr, String format, Object... args) {
        Loggable loggable = sLoggable;
        if (loggable != null) {
            loggable.e(tag, tr, args == null ? format : String.format(Locale.CHINA, format, args));
        }
    }

    /**
     * 以级别为 w 的形式输出LOG信息
     *
     * @param tag 调试的类名
     * @param msg 调试的内容，以+进行拼接
     */
    public static void w(String tag, String msg) {
        w(tag, null, msg, (Object[]) null);
    }

    public static void w(String tag, Throwable tr, String msg) {
        w(tag, tr, msg, (Object[]) null);
    }


    public static void w(String tag, String format, Object... args) {
        w(tag, null, format, args);
    }

    /**
     * Same path as the d core method, ending in the installed sink's w.
     */
    public static void w(String tag, Throwable tr, String format, Object... args) {
        Loggable loggable = sLoggable;
        if (loggable != null) {
            loggable.w(tag, tr, args == null ? format : String.format(Locale.CHINA, format, args));
        }
    }


    /**
     * Shared tag strings for the tag parameter and for disableTags; loggable and UiLog compare
     * tags by exact string equality, so the trailing "~" is part of the match.
     */
    public static final String M = "Master";
    public static final String P = "Player~";
    public static final String A = "MultiScreen";
    public static final String DEV = "Dev";
    public static final String D = "Deamon~";
    public static final String C = "Cache";
    public static final String W = "Web~";
    public static final String IPC = "IPC~";
    public static final String I = "IM~";
    public static final String T = "Linkmove~";

    /**
     * Static helpers used by the logger classes below.
     */
    public static class InnerUtil {

        /**
         * Reads the process command line from /proc, which is the process name for Android app
         * processes.
         */
        public static String getCurrentProcessName() {
            int pid = android.os.Process.myPid();
            InputStream fis = null;
            byte[] buffer = new byte[200];
            int len = 0;
            try {
                fis = new FileInputStream("/proc/" + pid + "/cmdline");
                // One read of at most 200 bytes; a longer name is cut at 200, and an empty file
                // gives -1, which leaves realLen at 0 and yields an empty string.
                len = fis.read(buffer);
                int realLen;
                // The cmdline entries are NUL-separated, so the scan stops at the first zero byte
                // to keep only the first entry.
                for (realLen = 0; realLen < len; realLen++) {
                    if (buffer[realLen] == 0) {
                        break;
                    }
                }
                return new String(buffer, 0, realLen);
            } catch (IOException e) {
                // fall through to the fallback name
            } finally {
                closeQuitly(fis);
            }
            // Reached only when opening or reading failed, giving a name that is still unique per
            // process.
            return "unknow-" + pid;
        }

        private static Thread sMainThread;

        /**
         * Caches the main looper's thread on first use, then throws IllegalAccessError when called
         * from any other thread.
         */
        public static void throwIfNotMainThread() {
            if (sMainThread == null) {
                // Checked again under the lock so that two threads racing on the first call both
                // store the same thread.
                synchronized (InnerUtil.class) {
                    if (sMainThread == null) {
                        sMainThread = Looper.getMainLooper().getThread();
                    }
                }
            }

            if (sMainThread != Thread.currentThread()) {
                throw new IllegalAccessError("This method must be access in Main thread, current is :" + Thread.currentThread());
            }
        }


        /**
         * 关闭指定的 IO closeable
         */
        public static void closeQuitly(Closeable closeable) {
            // Swallows any exception from close, so callers in finally blocks never have their own
            // exception replaced.
            try {
                if (closeable != null) closeable.close();
            } catch (Exception e) {
                // NO OP
            }
        }
    }

    /**
     * Fans each call out to every given Loggable in the order passed to the constructor; an
     * exception from one stops the delivery to those after it.
     */
    public static class AndLog implements Loggable {
        private Loggable[] mLoggables;

        public AndLog(Loggable... loggable) {
            mLoggables = loggable;
        }

        @Override
        public void d(String tag, Throwable tr, String msg) {
            for (Loggable loggable : mLoggables) {
                loggable.d(tag, tr, msg);
            }
        }

        @Override
        public void i(String tag, Throwable tr, String msg) {
            for (Loggable loggable : mLoggables) {
                loggable.i(tag, tr, msg);
            }
        }

        @Override
        public void e(String tag, Throwable tr, String msg) {
            for (Loggable loggable : mLoggables) {
                loggable.e(tag, tr, msg);
            }
        }

        @Override
        public void w(String tag, Throwable tr, String msg) {
            for (Loggable loggable : mLoggables) {
                loggable.w(tag, tr, msg);
            }
        }

        @Override
        public void v(String tag, Throwable tr, String msg) {
            for (Loggable loggable : mLoggables) {
                loggable.v(tag, tr, msg);
            }
        }
    }

    /**
     * UI 补丁
     */
    public static class UiLog implements Loggable, Handler.Callback {

        /**
         * Screen side of UiLog; every method is called on the main thread.
         */
        public interface LogUi {

            void headerLogsRemoved(int size);

            void setLogs(List<Log> logs);

            void appendLog(Log log);
        }


        public static class Log {

            public int level;
            public String tag;
            public Throwable e;
            public String msg;
        }

        /**
         * With 20 and 5, adding the 20th entry trims the list to 15, so after the first trim it
         * holds between 15 and 19 entries.
         */
        private static final int MAX_LOG_SIZE = 20;
        private static final int ADAJUST_LOG_SIZE = 5;

        /**
         * Touched only on the main thread, either directly in postLog or through the handler.
         */
        private LinkedList<Log> mLogs = new LinkedList<>();

        /**
         * Singleton, so the tag passed on the first call is the one kept; tags passed on later
         * calls are ignored.
         */
        public static UiLog getInstance(String tag) {
            if (sSelf != null) {
                return sSelf;
            }

            synchronized (UiLog.class) {
                if (sSelf == null) {
                    sSelf = new UiLog(tag);
                }
                return sSelf;
            }
        }

        private static UiLog sSelf;

        private final String mIntoTag;


        /**
         * The handler is bound to the main looper, so the instance can be built on any thread and
         * still deliver on the main thread.
         */
        private UiLog(String tag) {
            mIntoTag = tag;
            mMainHandler = new Handler(Looper.getMainLooper(), this);
            mMainThread = Looper.getMainLooper().getThread();
        }

        @Override
        public void d(String tag, Throwable tr, String msg) {
            // A null tag keeps every entry; otherwise only entries whose tag equals it exactly are
            // kept.
            if (mIntoTag == null || mIntoTag.equals(tag))
                postLog(DEBUG, tag, tr, msg);
        }

        @Override
        public void i(String tag, Throwable tr, String msg) {
            if (mIntoTag == null || mIntoTag.equals(tag))
                postLog(INFO, tag, tr, msg);
        }

        @Override
        public void e(String tag, Throwable tr, String msg) {
            if (mIntoTag == null || mIntoTag.equals(tag))
                postLog(ERROR, tag, tr, msg);
        }

        @Override
        public void w(String tag, Throwable tr, String msg) {
            if (mIntoTag == null || mIntoTag.equals(tag))
                postLog(WARN, tag, tr, msg);
        }

        @Override
        public void v(String tag, Throwable tr, String msg) {
            if (mIntoTag == null || mIntoTag.equals(tag))
                postLog(VERBOSE, tag, tr, msg);
        }

        /**
         * Packs the call into a Log record so it can cross threads as a Message object.
         */
        private void postLog(int level, String tag, Throwable tr, String msg) {
            Log log = new Log();
            log.level = level;
            log.tag = tag;
            log.e = tr;
            log.msg = msg;
            // On the main thread the entry is appended at once, keeping its order among direct
            // calls; other threads queue it through the handler.
            if (Thread.currentThread() == mMainThread) {
                appendLog(log);
            } else {
                mMainHandler.obtainMessage(MSG_POST_LOG, log).sendToTarget();
            }
        }


        /**
         * 主线程中执行
         */
        private void appendLog(Log log) {
            // Notifies the UI of the new entry before trimming, so the UI briefly sees 20 entries
            // and then learns that the first 5 were dropped.
            mLogs.addLast(log);
            if (mLogUi != null) {
                mLogUi.appendLog(log);
            }
            if (mLogs.size() >= MAX_LOG_SIZE) {
                // The loop runs ADAJUST_LOG_SIZE times, removing the oldest entries from the head.
                for (int heads = ADAJUST_LOG_SIZE - 1; heads >= 0; heads--) {
                    mLogs.removeFirst();
                }

                if (mLogUi != null) {
                    mLogUi.headerLogsRemoved(ADAJUST_LOG_SIZE);
                }
            }
        }


        private static final int MSG_POST_LOG = 1;

        /**
         * MSG_POST_LOG is the only message sent to this handler, so every message is treated as a
         * Log to append; returning true marks it handled.
         */
        @Override
        public boolean handleMessage(Message msg) {
            appendLog((Log) msg.obj);
            return true;
        }

        private Handler mMainHandler;
        private Thread mMainThread;

        private LogUi mLogUi;

        /**
         * 必须在主线程中执行
         */
        public void setLogUi(LogUi ui) {
            // Throws IllegalAccessError off the main thread, since mLogs and mLogUi are only
            // touched on the main thread.
            InnerUtil.throwIfNotMainThread();

            mLogUi = ui;
            if (mLogUi != null) {
                // Hands over the live list itself, so the UI sees later appends and head removals
                // in the same list it was given.
                mLogUi.setLogs(mLogs);
            }
        }

    }


    /**
     * Keeps a ring-buffer log file per process in the app files directory. Entries are captured on
     * the calling thread and written on the file loop, so the file handle, offset and calendar are
     * used from that one loop only.
     */
    public static class FileLog implements Loggable {

        private File mLogFile;

        /**
         * Entry snapshot taken in postLog; tid and time record the caller's thread and time, not
         * those of the writing loop.
         */
        public static class Log {
            public int level;
            public long tid;
            public String tag;
            public Throwable e;
            public String msg;
            public long time;

            /**
             * Unknown levels print as "?", so a bad level never throws while writing.
             */
            public static String levelToString(int level) {
                String r;
                switch (level) {
                    case VERBOSE:
                        r = "V";
                        break;
                    case DEBUG:
                        r = "D";
                        break;
                    case INFO:
                        r = "I";
                        break;
                    case ERROR:
                        r = "E";
                        break;
                    case WARN:
                        r = "W";
                        break;
                    default:
                        r = "?";
                        break;
                }
                return r;
            }
        }

        /**
         * Written after every entry to mark where the ring currently ends; the next entry starts
         * at the saved offset and overwrites it.
         */
        private static final byte[] END_OF_LOG = "End of log\n\n\n\n\n\n".getBytes();
        /**
         * The header is six zero-padded digits plus a newline, 7 bytes, which holds any offset up
         * to MAX_LOG_SIZE.
         */
        private static final int HEADER_SIZE = 7;

        /**
         * 500 * 1024 = 512000 bytes is the wrap point for entry data, measured from the start of
         * the file.
         */
        private static final int MAX_LOG_SIZE = 500 * 1024;    // 500K
        private static final String CLASS_NAME = "com.instwall.player.utils.L.FileLog";
        /**
         * Dispatch table for Closure: id 0 unpacks the single Log parameter and calls didWriteLog
         * on the target.
         */
        private static final EarlInvoke<FileLog> INVOKER = new EarlInvoke<FileLog>() {
            @Override
            public Object invoke(FileLog target, int id, Params params) {
                switch (id) {
                    case 0: {
                        P1<FileLog.Log> p = (P1<FileLog.Log>) params;

                        target.didWriteLog(p.p1);
                        return null;
                    }
                }

                return null;
            }
        };
        /**
         * The id 0 here must match the case in INVOKER.
         */
        private static final Method<FileLog, Void, P1<FileLog.Log>> didWriteLog = new Method<>(INVOKER, CLASS_NAME, "didWriteLog", 0);


        /**
         * Needs App to supply a context and the file loop already; the process name keeps
         * processes from writing the same file.
         */
        public FileLog() {
            Context context = App.getAppContext();
            mLogFile = new File(context.getFilesDir(), "/log_" + InnerUtil.getCurrentProcessName() + ".txt");
            mFileLoop = App.getFileLoop();
            mCalendar = Calendar.getInstance();
            sMyPid = android.os.Process.myPid();
        }

        @Override
        public void d(String tag, Throwable tr, String msg) {
            postLog(tag, tr, msg, DEBUG);
        }

        @Override
        public void i(String tag, Throwable tr, String msg) {
            postLog(tag, tr, msg, INFO);
        }

        @Override
        public void e(String tag, Throwable tr, String msg) {
            postLog(tag, tr, msg, ERROR);
        }

        @Override
        public void w(String tag, Throwable tr, String msg) {
            postLog(tag, tr, msg, WARN);
        }

        @Override
        public void v(String tag, Throwable tr, String msg) {
            postLog(tag, tr, msg, VERBOSE);
        }

        /**
         * Stored once per construction and printed in every entry by formatLog.
         */
        private static int sMyPid;
        private MessageLoop mFileLoop;

        private void postLog(String tag, Throwable tr, String msg, int level) {
            Log log = new Log();
            log.e = tr;
            log.level = level;
            log.msg = msg;
            log.tag = tag;
            log.tid = Thread.currentThread().getId();
            log.time = System.currentTimeMillis();

            // Low priority on the file loop; entries posted from one thread are written in posting
            // order only as far as that loop keeps order for equal priority.
            mFileLoop.postTask(new Closure(this, didWriteLog, log).task(), MessageLoop.Priority.LOW);
        }

        private RandomAccessFile mLogAccess;
        /**
         * File position where the next entry starts; kept in step with the header by writeOffset.
         */
        private long mOffset;

        /**
         * Runs on the file loop. The first call opens the file and restores the saved offset; each
         * call then writes one entry, wrapping to the header end when it passes MAX_LOG_SIZE.
         */
        private void didWriteLog(Log log) {
            if (mLogAccess == null) {
                try {
                    mLogAccess = new RandomAccessFile(mLogFile, "rw");
                } catch (IOException e) {
                    // If the file cannot be opened, this entry is dropped and the open is tried
                    // again on the next entry.
                    return;
                }

                mOffset = readOffset();

                // A missing, zero or out-of-range header, as in a new empty file, restarts the
                // ring just after the header.
                if (mOffset <= 0 || mOffset > MAX_LOG_SIZE) {
                    writeOffset(HEADER_SIZE);

                    try {
                        // Written at the header end; since mOffset is set back to 7, the first
                        // entry overwrites it.
                        mLogAccess.writeChar('\n');
                        mOffset = HEADER_SIZE;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            String logStr = formatLog(log);
            byte[] bytes = logStr.getBytes();

            // A saved offset at the limit starts the next entry back at the header end.
            if (mOffset >= MAX_LOG_SIZE) {
                mOffset = HEADER_SIZE;
                try {
                    mLogAccess.seek(HEADER_SIZE);
                } catch (IOException e) {
                }
            }

            // Example: with mOffset 511990 and a 30-byte entry, 10 bytes go at 511990 and 20 at
            // offset 7. The end marker follows them, and the header becomes 27.
            if (bytes.length + mOffset > MAX_LOG_SIZE) {
                try {
                    // 分两段写文件
                    int lenPre = (int) (MAX_LOG_SIZE - mOffset);
                    mLogAccess.seek(mOffset);
                    mLogAccess.write(bytes, 0, lenPre);

                    int lenNext = bytes.length - lenPre;
                    mLogAccess.seek(HEADER_SIZE);
                    mLogAccess.write(bytes, lenPre, lenNext);
                    mLogAccess.write(END_OF_LOG);

                    writeOffset(lenNext + HEADER_SIZE);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    mLogAccess.seek(mOffset);
                    mLogAccess.write(bytes);
                    // The saved offset below excludes the marker, so the next entry lands on it.
                    mLogAccess.write(END_OF_LOG);

                    // Example: an entry of 60 bytes at offset 7 fills 7 to 66, the marker starts
                    // at 67, and the header becomes "000067".
                    writeOffset(mOffset + bytes.length);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * An empty file makes readLine return null, and Long.valueOf then throws
         * NumberFormatException, so the result is 0 and the caller resets the ring.
         */
        private long readOffset() {
            try {
                mLogAccess.seek(0);
                String line = mLogAccess.readLine();

                return Long.valueOf(line);

            } catch (IOException | NumberFormatException e) {
                // NO_OP
            }

            return 0;
        }

        private void writeOffset(long offset) {
            // mOffset is updated even if the header write fails, so writing carries on from the
            // new position.
            mOffset = offset;
            try {
                mLogAccess.seek(0);
                // The same width every time, so rewriting the header never touches the entry data
                // at offset 7.
                String str = String.format(Locale.CHINA, "%06d\n", offset);
                mLogAccess.write(str.getBytes());
            } catch (IOException e) {
                // NO_OP
            }
        }

        private Calendar mCalendar;

        /**
         * Produces a line such as "- yyyy/MM/dd-HH:mm:ss.SSS D pid /tid  tag: msg", with the stack
         * trace on the following lines when a throwable is present.
         */
        private String formatLog(Log log) {
            // One Calendar is reused for every entry; this works because formatLog is only reached
            // from the file loop.
            mCalendar.setTimeInMillis(log.time);

            return String.format(Locale.CHINA, "- %04d/%02d/%02d-%02d:%02d:%02d.%03d %s %-4d/%-4d %s: %s%s\n",
                    mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH) + 1, mCalendar.get(Calendar.DAY_OF_MONTH),
                    mCalendar.get(Calendar.HOUR_OF_DAY), mCalendar.get(Calendar.MINUTE), mCalendar.get(Calendar.SECOND),
                    mCalendar.get(Calendar.MILLISECOND),
                    Log.levelToString(log.level), sMyPid, log.tid, log.tag, log.msg,
                    log.e == null ? "" : ("\n" + android.util.Log.getStackTraceString(log.e)));
        }

    }

    /**
     * Forwards each call to android.util.Log at the same level; tag filtering, if any, happens
     * before the call reaches it.
     */
    public static class AndroidLog implements Loggable {
        @Override
        public void d(String tag, Throwable tr, String msg) {
            // android.util.Log takes the message before the throwable, the reverse of the Loggable
            // order.
            android.util.Log.d(tag, msg, tr);
        }

        @Override
        public void i(String tag, Throwable tr, String msg) {
            android.util.Log.i(tag, msg, tr);
        }

        @Override
        public void e(String tag, Throwable tr, String msg) {
            android.util.Log.e(tag, msg, tr);
        }

        @Override
        public void w(String tag, Throwable tr, String msg) {
            android.util.Log.w(tag, msg, tr);
        }

        @Override
        public void v(String tag, Throwable tr, String msg) {
            android.util.Log.v(tag, msg, tr);
        }
    }
}

/*
 * Records timestamped, thread-tagged marks for one named flow and prints them as a timeline.
 * addMark appends until finish; finish stamps the finish time, stores the title and sorts attached
 * sub trackers by finish time. addSubMarkTracker accepts only finished, non-empty trackers.
 * logTracker and toList print a header with the total duration, then each mark with its delta, and
 * insert each sub tracker, indented by "...", after the first mark at or past its finish time.
 */
package ashy.earl.task;

import android.annotation.TargetApi;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import ashy.earl.util.L;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * 一个可追踪消息流和执行顺序的跟踪器
 *
 */
@TargetApi(9)
public class MarkTracker {
    private static final String PREFIX = "...";

    /**
     * Captured once at class load and compared in logInMainThread.
     */
    private static Thread sMainThread = Looper.getMainLooper().getThread();
    private static boolean sEnableLog = false;

    private final String mTrackTag;
    private long mFinishTime;
    private boolean mFinished;
    private String mFinishTitle;

    private static TrackerComparator sTrackerComparator = new TrackerComparator();
    private static class TrackerComparator implements Comparator<MarkTracker> {
        @Override
        public int compare(MarkTracker lhs, MarkTracker rhs) {
            // Ascending by finish time, so earlier finished sub trackers print first.
            return (int) (lhs.mFinishTime - rhs.mFinishTime);
        }
    }

    /**
     * threadId is Thread.getId of the caller; time is uptime in milliseconds.
     */
    private static class Mark {
        public String mark;
        public long threadId;
        public long time;
    }

    private List<Mark> mMarks = new ArrayList<>();

    /** 存放子计时器 */
    private LinkedList<MarkTracker> mSubTrackers;

    public MarkTracker(String trackTag) {
        this.mTrackTag = trackTag;
    }

    /**
     * 强制开启或关闭计时日志输出
     */
    public static void enableLog(boolean enable) {
        sEnableLog = enable;
    }

    public static boolean shouldLog() {
        return sEnableLog || L.loggable("Job", Log.DEBUG);
    }

    /**
     * 添加一个计时点
     */
    public void addMark(String msg) {
        Mark mark = new Mark();
        mark.mark = msg;
        mark.threadId = Thread.currentThread().getId();
        // Uptime is used for marks and for mFinishTime alike, so the two can be compared when sub
        // trackers are placed.
        mark.time = SystemClock.uptimeMillis();

        // Shares the lock with finish, so a mark racing with finish is either kept or dropped with
        // a warning, never added afterwards.
        synchronized (this) {
            if (mFinished) {
                L.w("MarkTracker", "add mark after finished, mark:%s", msg);
            } else {
                mMarks.add(mark);
            }
        }
    }

    /**
     * 附加一个子计时器的结果跟踪数据到当前计时过程中
     * 注意，子计时器的finish()和addMark()必须在当前计时器finish()方法被执行前调用
     *
     * @param tracker 子计时器
     */
    public void addSubMarkTracker(MarkTracker tracker) {
        if (tracker != null) {
            // The sub tracker must already be finished, because its finish time decides where it
            // prints; otherwise IllegalStateException.
            if (!tracker.mFinished) {
                throw new IllegalStateException("sub tracker not finish!");
            }

            // Empty sub trackers are dropped with a warning before the lock is taken.
            if (tracker.mMarks.isEmpty()) {
                L.w("MarkTracker", "add sub empty tracker - ignored");
                return;
            }

            synchronized (this) {
                if (mFinished) {
                    L.w("MarkTracker", "add sub tracker after finished, track:%s", tracker);
                } else {
                    if (mSubTrackers == null) {
                        mSubTrackers = new LinkedList<>();
                    }

                    mSubTrackers.add(tracker);
                }
            }
        }
    }

    /**
     * First to last mark; for marks at 100, 130 and 250 the result is 150 ms, and the finish time
     * is not counted.
     */
    private long getTotalDuration() {
        final long duration;
        if (mMarks.size() == 0) {
            duration = 0;
        } else {
            long uptime = mMarks.get(0).time;
            long durationUptime = mMarks.get(mMarks.size() - 1).time;
            duration = durationUptime - uptime;
        }
        return duration;
    }

    public void toList(String prefix, StringBuilder contents) {
        long duration = getTotalDuration();
        // %-4d pads left-aligned to four characters, for example "(150  ms)".
        String line = String.format(Locale.CHINA, "%s(%-4d ms) %s", prefix, duration, mFinishTitle);
        contents.append(mTrackTag).append("--").append(line).append("\n");

        if (mMarks.isEmpty()) return;
        long prev_time = mMarks.get(0).time;

        final LinkedList<MarkTracker> mirrorTrackers;
        if (mSubTrackers == null || mSubTrackers.isEmpty()) {
            mirrorTrackers = null;
        } else {
            // Copy, because subTrackerToList consumes its queue with pollFirst; mSubTrackers stays
            // intact for later printing.
            mirrorTrackers = new LinkedList(mSubTrackers);
        }

        for (Mark mark : mMarks) {
            long now_time = mark.time;
            // Delta to the previous mark; the first mark always shows +0.
            line = String.format(Locale.CHINA, "%s(+%-4d) [%-4d] %s", prefix, now_time - prev_time, mark.threadId, mark.mark);
            contents.append(mTrackTag).append("--").append(line).append("\n");

            subTrackerToList(mirrorTrackers, now_time, prefix, contents);
            prev_time = now_time;
        }
    }

    private void subTrackerToList(final LinkedList<MarkTracker> subTrackers, long now_time, String prefix, StringBuilder contents) {
        if (subTrackers == null || subTrackers.isEmpty()) return;

        // The queue is sorted, so the walk stops at the first tracker not yet due; with subs
        // finishing at 120 and 200 and marks at 100, 130 and 250, the first prints after 130 and
        // the second after 250.
        if (subTrackers.getFirst().mFinishTime <= now_time) { // 有子计时器可以写入

            while (!subTrackers.isEmpty()) {
                MarkTracker subMarkTracker = subTrackers.getFirst();
                if (subMarkTracker.mFinishTime <= now_time) {
                    subMarkTracker.toList(prefix + PREFIX, contents);
                    subTrackers.pollFirst();
                } else {
                    break;
                }
            }
        }
    }

    public void logTracker(String prefix) {
        logTracker(prefix, false);
    }

    /**
     * Warning mode writes the header with L.e and the marks with L.w; otherwise L.i and L.d.
     */
    public void logTracker(String prefix, boolean asWarnning) {
        long duration = getTotalDuration();
        String line = String.format(Locale.CHINA, "%s(%-4d ms) %s", prefix, duration, mFinishTitle);

        if (asWarnning) {
            L.e(mTrackTag, line);
        } else {
            L.i(mTrackTag, line);
        }

        if (mMarks.isEmpty()) return;
        long prev_time = mMarks.get(0).time;

        // 复制一份子计时器队列，输出时逐个取出
        final LinkedList<MarkTracker> mirrorTrackers;
        if (mSubTrackers == null || mSubTrackers.isEmpty()) {
            mirrorTrackers = null;
        } else {
            mirrorTrackers = new LinkedList(mSubTrackers);
        }

        for (Mark mark : mMarks) {
            long now_time = mark.time;
            line = String.format(Locale.CHINA, "%s(+%-4d) [%-4d] %s", prefix, now_time - prev_time, mark.threadId, mark.mark);
            if (asWarnning) {
                L.w(mTrackTag, line);
            } else {
                L.d(mTrackTag, line);
            }

            logSubTracker(mirrorTrackers, now_time, prefix, asWarnning);
            prev_time = now_time;
        }
    }

    private void logSubTracker(final LinkedList<MarkTracker> subTrackers, long now_time, String prefix, boolean asWarnning) {
        if (subTrackers == null || subTrackers.isEmpty()) return;

        // Sub trackers that finish after the last mark remain in the copied queue and are not
        // printed.
        if (subTrackers.getFirst().mFinishTime <= now_time) { // 有子计时器可以写入
            while (!subTrackers.isEmpty()) {
                MarkTracker subMarkTracker = subTrackers.getFirst();
                if (subMarkTracker.mFinishTime <= now_time) {
                    subMarkTracker.logTracker(prefix + PREFIX, asWarnning);
                    subTrackers.pollFirst();
                } else {
                    break;
                }
            }
        }
    }

    public void finish(String msg) {
        // A second finish only logs "already finished!" and keeps the first finish time and title.
        synchronized (this) {
            if (mFinished) {
                L.w(mTrackTag, "already finished!");
                return;
            }
            mFinished = true;
            mFinishTime = SystemClock.uptimeMillis();
        }

        mFinishTitle = msg;

        if (mSubTrackers != null) {
            // Sorting at finish puts the sub trackers in the order the output walk consumes them.
            Collections.sort(mSubTrackers, sTrackerComparator);
        }

    }

    /**
     * 在主线程输出 log
     */
    public void logInMainThread() {
        // Logs directly on the main thread; from any other thread the logging is posted to the
        // main Looper and runs later.
        if (Thread.currentThread() == sMainThread) {
            logTracker("");
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    logTracker("");
                }
            });
        }
    }

}

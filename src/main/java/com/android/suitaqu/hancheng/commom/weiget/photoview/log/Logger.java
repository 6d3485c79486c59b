/*
 * Logging contract with verbose, debug, info, warning and error levels, each taking a tag and
 * message and optionally a throwable, and each returning an int.
 */
package com.android.suitaqu.hancheng.commom.weiget.photoview.log;

public interface Logger {

    /**
     * Every level comes in two overloads, so an implementation must supply both the plain and the
     * throwable form for all five levels.
     */
    int v(String tag, String msg);

    int v(String tag, String msg, Throwable tr);

    int d(String tag, String msg);

    int d(String tag, String msg, Throwable tr);

    int i(String tag, String msg);

    int i(String tag, String msg, Throwable tr);

    int w(String tag, String msg);

    int w(String tag, String msg, Throwable tr);

    int e(String tag, String msg);

    int e(String tag, String msg, Throwable tr);

}

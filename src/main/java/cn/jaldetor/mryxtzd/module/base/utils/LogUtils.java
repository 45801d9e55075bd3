/*
 * Thin static logging front for android.util.Log; the protected constructor lets DebugLog extend
 * it while no instance is made. String.valueOf turns a null message into "null" before it reaches
 * Log.
 */
package cn.jaldetor.mryxtzd.module.base.utils;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log. log, d and debug are the debug level; i and info the info
 * level.
 */
public class LogUtils {

    protected LogUtils() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        log(tag, msg);
    }

    public static void debug(String tag, String msg) {
        log(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * Uses the throwable's toString as the message and also passes the throwable, so Log appends
     * its stack trace.
     */
    public static void error(String tag, Throwable e) {
        Log.e(tag, String.valueOf(e), e);
    }
}

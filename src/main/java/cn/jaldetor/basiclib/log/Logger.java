/*
 * Passes each debug message, unchanged, to the Android log under the caller's tag.
 */
package cn.jaldetor.basiclib.log;

import android.util.Log;

/**
 * Debug logging.
 */
public final class Logger {
    private Logger() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}

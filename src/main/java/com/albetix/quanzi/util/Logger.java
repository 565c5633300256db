/*
 * Thin wrapper over android.util.Log at debug, error and info levels, all gated by one static
 * switch.
 */
package com.albetix.quanzi.util;

import android.util.Log;

public class Logger {
    private static boolean enabled = true; // If true, it print the log.

    public Logger() {
    }

    public static void debug(String tag, String message) {
        // Null messages are dropped, since Log rejects a null message.
        if (enabled && message != null)
            Log.d(tag, message);

    }

    public static void error(String tag, String message) {
        if (enabled && message != null)
            Log.e(tag, message);
    }

    public static void info(String tag, String message) {
        if (enabled && message != null)
            Log.i(tag, message);
    }
}

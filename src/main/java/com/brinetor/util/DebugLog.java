/*
 * Forwards to android.util.Log at the info, debug or error level while DebugConfig.debugEnabled is
 * true. Otherwise each call does nothing.
 */
package com.brinetor.util;

public final class DebugLog {

    public static void logInfo(String tag, String message) {
        if (DebugConfig.debugEnabled)
            android.util.Log.i(tag, message);
    }

    public static void logDebug(String tag, String message) {
        if (DebugConfig.debugEnabled)
            android.util.Log.d(tag, message);
    }

    public static void logError(String tag, String message) {
        if (DebugConfig.debugEnabled)
            android.util.Log.e(tag, message);
    }


}

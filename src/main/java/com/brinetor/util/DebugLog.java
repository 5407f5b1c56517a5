package com.brinetor.util;

/**
 * Each method writes to the Android log only when DebugConfig.debugEnabled is true.
 */
public final class DebugLog {

    public static void logInfo(String s, String s1) {
        if (DebugConfig.debugEnabled)
            android.util.Log.i(s, s1);
    }

    public static void logDebug(String s, String s1) {
        if (DebugConfig.debugEnabled)
            android.util.Log.d(s, s1);
    }

    public static void logError(String s, String s1) {
        if (DebugConfig.debugEnabled)
            android.util.Log.e(s, s1);
    }


}

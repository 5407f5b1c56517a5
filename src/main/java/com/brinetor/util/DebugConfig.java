/*
 * Holds the switch DebugLog checks. It is false by default, so nothing logs.
 */
package com.brinetor.util;

public final class DebugConfig {

    public static boolean debugEnabled;

    static {
        debugEnabled = false;
    }

}

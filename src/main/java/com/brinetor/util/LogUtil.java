package com.brinetor.util;

/**
 * Another name for DebugLog's info log.
 */
public final class LogUtil {

	public static void logInfo(String tag, String message) {
		DebugLog.logInfo(tag, message);
	}
}

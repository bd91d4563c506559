/*
 * Stand-in for the analytics SDK's logger (com.umeng.common): writes to the Android log.
 */
package com.umeng.common;

import android.util.Log;

public final class Logger {
	public static void warn(String tag, String message) {
		Log.w(tag, message);
	}

	public static void error(String tag, String message) {
		Log.e(tag, message);
	}

	public static void error(String tag, String message, Exception e) {
		Log.e(tag, message, e);
	}
}

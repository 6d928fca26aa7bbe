// Stand-in for the com.lb.library utility of the same name: debug logging.
package com.lb.library;

import android.util.Log;

public final class LogUtil {
	/** Writes a debug line under the tag. */
	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}

	/** Writes a debug line under the tag "LogUtil". */
	public static void log(String msg) {
		Log.d("LogUtil", msg);
	}
}

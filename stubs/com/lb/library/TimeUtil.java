// Stand-in for the com.lb.library utility of the same name: time formatting.
package com.lb.library;

public final class TimeUtil {
	/** Milliseconds as "m:ss", e.g. 185000 -> "3:05". */
	public static String formatDuration(int ms) {
		int seconds = ms / 1000;
		return seconds / 60 + ":" + (seconds % 60 < 10 ? "0" : "") + seconds % 60;
	}
}

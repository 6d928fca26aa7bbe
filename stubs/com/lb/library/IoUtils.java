// Stand-in for the com.lb.library utility of the same name: quiet closing of streams and cursors.
package com.lb.library;

import java.io.Closeable;
import java.io.IOException;

public final class IoUtils {
	/** Closes both; either may be null, an IOException is ignored. */
	public static void close(Closeable a, Closeable b) {
		close(a);
		close(b);
	}

	private static void close(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (IOException e) {
		}
	}
}

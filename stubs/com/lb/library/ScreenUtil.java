// Stand-in for the com.lb.library utility of the same name: screen size and orientation.
package com.lb.library;

import android.content.Context;
import android.content.res.Configuration;

public final class ScreenUtil {
	public static boolean isLandscape(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	/** Width in pixels. */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** Height in pixels. */
	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}

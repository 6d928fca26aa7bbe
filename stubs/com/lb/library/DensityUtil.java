// Stand-in for the com.lb.library utility of the same name: dp to pixels.
package com.lb.library;

import android.content.Context;

public final class DensityUtil {
	/** The pixel size of dp on this screen, rounded. */
	public static int dp2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}

// Stand-in for the com.lb.library utility of the same name: short toasts.
package com.lb.library;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtil {
	/** Shows the string resource as a short toast. */
	public static void showToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}
}

// Stand-in for the ad wall SDK's AppWall: a plain dialog, as no offers are served here.
package com.prisario.appwall;

import android.app.Activity;
import android.app.AlertDialog;

public final class AppWall {
	/** Tells the user that no offers are available. */
	public static void show(Activity activity) {
		new AlertDialog.Builder(activity)
				.setMessage("No offers are available.")
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}
}

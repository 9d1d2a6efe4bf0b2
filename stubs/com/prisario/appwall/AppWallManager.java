package com.prisario.appwall;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

/**
 * Stand-in for an ad network's app wall library, which can't be had and is not rebuilt here. It
 * holds no offers.
 */
public final class AppWallManager {
	private AppWallManager() {
	}

	/** The number of offers on the wall: none in this stand-in. */
	public static int getAppCount(Context context) {
		return 0;
	}

	/** Shows the wall: a plain note that there are no offers. */
	public static void showAppWall(Activity activity) {
		new AlertDialog.Builder(activity).setMessage("No offers right now.")
				.setPositiveButton(android.R.string.ok, null).show();
	}
}

package com.prisario.common;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Stand-in for the maker's helper library, which can't be had: asks before the app ends.
 */
public final class ExitHelper {
	private static final ExitHelper INSTANCE = new ExitHelper();

	private ExitHelper() {
	}

	public static ExitHelper getInstance() {
		return INSTANCE;
	}

	/** Shows a confirmation; exit runs on OK only. */
	public void confirmExit(Activity activity, final Runnable exit) {
		new AlertDialog.Builder(activity).setMessage("Exit the app?")
				.setPositiveButton(android.R.string.ok, (dialog, which) -> exit.run())
				.setNegativeButton(android.R.string.cancel, null).show();
	}
}

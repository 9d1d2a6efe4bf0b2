package com.prisario.music.activity.base;

import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

public class BaseMenuDialogFragment extends BaseDialogFragment {
	/**
	 * Puts the menu at the bottom, full width.
	 */
	public void setupDialog() {
		Window window = getDialog().getWindow();
		// The decor is made first: making it gives a floating window its wrapped size again.
		window.getDecorView();
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.BOTTOM);
	}
}

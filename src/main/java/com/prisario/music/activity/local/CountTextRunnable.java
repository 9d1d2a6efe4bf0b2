package com.prisario.music.activity.local;

import android.widget.TextView;

/**
 * Sets a count text, posted through the view by MainFragment.setCountText.
 */
final class CountTextRunnable implements Runnable {
	final MainFragment fragment;
	private final TextView textView;
	private final String text;

	CountTextRunnable(MainFragment fragment, TextView textView, String text) {
		this.fragment = fragment;
		this.textView = textView;
		this.text = text;
	}

	@Override
	public final void run() {
		textView.setText(text);
	}
}

package com.prisario.music.dialog;

import android.widget.TextView;

/**
 * The views of one row, kept as the row's tag.
 */
final class LrcSearchViewHolder {
	final LrcSearchAdapter adapter;
	TextView mainText;
	TextView extraText;

	LrcSearchViewHolder(LrcSearchAdapter adapter) {
		this.adapter = adapter;
	}
}

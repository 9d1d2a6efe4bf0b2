package com.prisario.music.dialog;

import android.view.View;
import android.widget.TextView;

/**
 * The views of one row, kept as the row's tag.
 */
final class CurrentListViewHolder {
	final CurrentListAdapter adapter;
	TextView titleView;
	TextView artistView;
	View removeView;

	CurrentListViewHolder(CurrentListAdapter adapter) {
		this.adapter = adapter;
	}
}

package com.prisario.music.activity.local;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one row, kept as the row's tag.
 */
final class MusicSetHolder {
	final MusicSetListAdapter adapter;
	ImageView image;
	View menu;
	TextView title;
	TextView titleDes;
	TextView extra;

	MusicSetHolder(MusicSetListAdapter adapter) {
		this.adapter = adapter;
	}
}

package com.prisario.music.activity.local;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one row, kept as the row's tag.
 */
final class MusicListHolder {
	final MusicListAdapter adapter;
	ImageView albumImage;
	View menuView;
	TextView titleView;
	TextView extraView;

	MusicListHolder(MusicListAdapter adapter) {
		this.adapter = adapter;
	}
}

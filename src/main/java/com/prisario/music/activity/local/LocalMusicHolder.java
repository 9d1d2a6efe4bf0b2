package com.prisario.music.activity.local;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one row, kept as the row's tag.
 */
final class LocalMusicHolder {
	final LocalMusicAdapter adapter;
	ImageView image;
	View menu;
	TextView title;
	TextView extra;

	LocalMusicHolder(LocalMusicAdapter adapter) {
		this.adapter = adapter;
	}
}

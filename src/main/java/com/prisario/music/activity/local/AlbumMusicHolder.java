package com.prisario.music.activity.local;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one row, kept as the row's tag.
 */
final class AlbumMusicHolder {
	final AlbumMusicAdapter adapter;
	ImageView image;
	View menu;
	TextView title;
	TextView extra;

	AlbumMusicHolder(AlbumMusicAdapter adapter) {
		this.adapter = adapter;
	}
}

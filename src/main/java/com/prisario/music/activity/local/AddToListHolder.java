package com.prisario.music.activity.local;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one row, kept as the row's tag.
 */
final class AddToListHolder {
	final AddToListAdapter adapter;
	ImageView image;
	CheckBox checkBox;
	TextView title;
	TextView extra;

	AddToListHolder(AddToListAdapter adapter) {
		this.adapter = adapter;
	}
}

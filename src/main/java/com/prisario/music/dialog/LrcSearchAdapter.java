/*
 * A list adapter over lyric file paths for the lyric search dialog. Each row shows the file name
 * above the full path. Rows are inflated through the dialog's activity and reused through a view
 * holder kept in the view tag.
 */
package com.prisario.music.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import media.music.musicplayer.R;

final class LrcSearchAdapter extends BaseAdapter {
	final LrcSearchDialog dialog;
	/**
	 * A null list reads as an empty count, and getPath is then never called.
	 */
	private List paths;
	
	public LrcSearchAdapter(LrcSearchDialog dialog, List paths) {
		this.dialog = dialog;
		this.paths = paths;
	}
	
	public final String getPath(int position) {
		return (String) this.paths.get(position);
	}
	
	@Override
	public final int getCount() {
		return this.paths != null ? this.paths.size() : 0;
	}
	
	@Override
	public final Object getItem(int position) {
		return getPath(position);
	}
	
	@Override
	public final long getItemId(int position) {
		return position;
	}
	
	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		LrcSearchViewHolder holder;
		if (view == null) {
			view = this.dialog.activity.getLayoutInflater().inflate(R.layout.dialog_music_play_search_lrc_item,
					null);
			holder = new LrcSearchViewHolder(this);
			holder.mainText = ((TextView) view.findViewById(R.id.lrc_search_main_text));
			holder.extraText = ((TextView) view.findViewById(R.id.lrc_search_extra_text));
			view.setTag(holder);
		} else {
			holder = (LrcSearchViewHolder) view.getTag();
		}
		// Example: the path "a/b/song.lrc" shows "song.lrc" as the main text and the full path as
		// the extra text.
		File file = new File(getPath(position));
		holder.mainText.setText(file.getName());
		holder.extraText.setText(getPath(position));
		return view;
	}
}

/*
 * A list adapter for the current play queue. It reads the owning dialog's playlist and
 * currentMusic fields on every call instead of keeping its own copy. Each row shows a 1-based
 * number with the title, then the artist, and the row equal to the current track is drawn in the
 * playing colour. Rows are reused through a view holder stored in the view tag, and each bind
 * attaches a remove listener for that row's track.
 */
package com.prisario.music.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prisario.music.entity.Music;

import media.music.musicplayer.R;

final class CurrentListAdapter extends BaseAdapter {
	final CurrentListDialog dialog;
	private LayoutInflater layoutInflater;
	private int artistColor;
	private int playingColor;
	private int titleColor;

	public CurrentListAdapter(CurrentListDialog dialog) {
		this.dialog = dialog;
		this.layoutInflater = LayoutInflater.from(dialog.activity);
		// The three colours are fixed packed ARGB ints rather than theme values; on the current
		// row the playing colour replaces both the title and the artist colours.
		this.playingColor = -12736775;
		this.titleColor = -12763843;
		this.artistColor = -8488061;
	}

	public final Music getMusic(int position) {
		// This is only valid while playlist is non-null; getCount reports 0 in that case, so the
		// list never asks for a position.
		return (Music) this.dialog.playlist.get(position);
	}

	@Override
	public final int getCount() {
		return this.dialog.playlist != null ? this.dialog.playlist.size() : 0;
	}

	@Override
	public final Object getItem(int item) {
		return getMusic(item);
	}

	@Override
	public final long getItemId(int position) {
		// Ids are plain positions, so they change whenever the queue changes.
		return position;
	}

	@Override
	public final View getView(final int position, View convertView,
			ViewGroup parent) {
		CurrentListViewHolder holder;
		if (convertView == null) {
			convertView = this.layoutInflater.inflate(
					R.layout.main_fragment_current_list_item, null);
			holder = new CurrentListViewHolder(this);
			holder.titleView = ((TextView) convertView
					.findViewById(R.id.current_list_music_title));
			holder.artistView = ((TextView) convertView
					.findViewById(R.id.current_list_music_artist));
			holder.removeView = convertView
					.findViewById(R.id.current_list_remove);
			convertView.setTag(holder);
		} else {
			holder = (CurrentListViewHolder) convertView.getTag();
		}
		Music music = getMusic(position);
		// Colours are set in both branches because a recycled row still carries the colours of the
		// row it last showed.
		if ((this.dialog.currentMusic != null)
				&& (this.dialog.currentMusic.equals(music))) {
			holder.titleView.setTextColor(this.playingColor);
			holder.artistView.setTextColor(this.playingColor);
		} else {
			holder.titleView.setTextColor(this.titleColor);
			holder.artistView.setTextColor(this.artistColor);
		}

		// Example: position 0 with title "Song" shows "1. Song".
		holder.titleView.setText((position + 1) + ". " + music.getTitle());
		holder.artistView
				.setText(" - " + music.getArtist());
		// A new listener is made on each bind, so a recycled row removes the track it now shows,
		// not the one it was first built for.
		holder.removeView.setOnClickListener(new RemoveMusicClickListener(this, music));

		return convertView;
	}
}

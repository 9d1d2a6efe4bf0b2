package com.prisario.music.activity.local;

import android.view.View;

import com.prisario.music.dialog.AddToPlaylistDialog;
import com.prisario.music.entity.MusicSet;

/**
 * The menu of an artist, album or folder row: adds the whole set to a playlist.
 */
final class MusicSetMenuListener implements View.OnClickListener {
	final MusicSetListAdapter adapter;
	private final MusicSet set;

	MusicSetMenuListener(MusicSetListAdapter adapter, MusicSet set) {
		this.adapter = adapter;
		this.set = set;
	}

	@Override
	public final void onClick(View view) {
		AddToPlaylistDialog.newInstanceForPlaylist(set).show(adapter.owner.getChildFragmentManager(), null);
	}
}

/*
 * Opens a MusicMenuDialog for the song captured when its row was bound, together with the owning
 * fragment's set, using that fragment's child fragment manager.
 */
package com.prisario.music.activity.local;

import android.view.View;

import com.prisario.music.entity.Music;
import com.prisario.music.dialog.MusicMenuDialog;

final class AlbumMusicMenuListener implements View.OnClickListener {
	final AlbumMusicAdapter adapter;
	private final Music music;

	AlbumMusicMenuListener(AlbumMusicAdapter adapter, Music music) {
		this.adapter = adapter;
		this.music = music;
	}

	public final void onClick(View view) {
		MusicMenuDialog.newInstance(this.music, this.adapter.owner.musicSet)
				.show(this.adapter.owner.getChildFragmentManager(), null);
	}
}

/*
 * Opens a MusicMenuDialog for the song fixed when its row was bound, passing the owning fragment's
 * musicSet and showing the dialog with that fragment's child fragment manager.
 */
package com.prisario.music.activity.local;

import android.view.View;

import com.prisario.music.entity.Music;
import com.prisario.music.dialog.MusicMenuDialog;

final class LocalMusicMenuListener implements View.OnClickListener {
	final LocalMusicAdapter adapter;
	private final Music music;

	LocalMusicMenuListener(LocalMusicAdapter localMusicAdapter, Music music) {
		this.adapter = localMusicAdapter;
		this.music = music;
	}

	public final void onClick(View view) {
		MusicMenuDialog.newInstance(this.music, this.adapter.owner.musicSet)
				.show(this.adapter.owner.getChildFragmentManager(), null);
	}
}

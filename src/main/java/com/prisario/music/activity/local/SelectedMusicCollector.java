/*
 * Background thread that gathers the songs ticked in the fragment's selected array, drops any
 * already in existingMusic, adds the rest to the playlist, then posts a CollectTask to the
 * fragment's handler.
 */
package com.prisario.music.activity.local;

import com.prisario.music.entity.Music;

import java.util.ArrayList;

final class SelectedMusicCollector extends Thread {
	final AddToListFragment owner;

	SelectedMusicCollector(AddToListFragment addToListFragment) {
		super();
		this.owner = addToListFragment;
	}

	public final void run() {
		ArrayList songs = new ArrayList();
		for (int i = 0; i < this.owner.selected.length; i++) {
			if (this.owner.selected[i]) {
				songs.add((Music) this.owner.musicList.get(i));
			}
		}
		songs.removeAll(this.owner.existingMusic);
		this.owner.playlistManager.addToPlaylist(songs,
				this.owner.playlist);
		this.owner.handler.post(new CollectTask(this));
	}
}

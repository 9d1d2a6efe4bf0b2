/*
 * Sends the song bound at construction to MusicPlayService as a removal, using the dialog's
 * activity as the context.
 */
package com.prisario.music.dialog;

import android.view.View;

import com.prisario.music.entity.Music;
import com.prisario.music.service.MusicPlayService;

/**
 * Takes one song out of the queue.
 */
final class RemoveMusicClickListener implements View.OnClickListener {
	final CurrentListAdapter adapter;
	private final Music music;

	RemoveMusicClickListener(CurrentListAdapter adapter, Music music) {
		this.adapter = adapter;
		this.music = music;
	}

	@Override
	public final void onClick(View v) {
		// The action string must match the music_action_remove case in
		// MusicPlayService.onStartCommand.
		MusicPlayService.sendMusicAction(adapter.dialog.activity, "music_action_remove", music);
	}
}

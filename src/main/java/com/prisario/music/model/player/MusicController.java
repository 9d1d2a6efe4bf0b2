package com.prisario.music.model.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.audiofx.Equalizer;

import com.prisario.music.entity.MusicSet;

import media.music.musicplayer.R;

/**
 * Held by the application for its whole life: the queue, the player that MusicPlayService drives
 * and the equalizer on the player's audio session.
 */
public final class MusicController {
	private final PlayManager playManager;
	private final MediaPlayer player = new MediaPlayer();
	private Equalizer equalizer;

	public MusicController(Context context) {
		this.playManager = new PlayManager(new MusicSet(-1, context.getString(R.string.local_music), 0));
	}

	public PlayManager getPlayManager() {
		return playManager;
	}

	public MediaPlayer getPlayer() {
		return player;
	}

	public Equalizer getEqualizer() {
		if (equalizer == null) {
			equalizer = new Equalizer(0, player.getAudioSessionId());
			equalizer.setEnabled(true);
		}
		return equalizer;
	}
}

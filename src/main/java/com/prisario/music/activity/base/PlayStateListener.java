package com.prisario.music.activity.base;

import com.prisario.music.entity.Music;

import java.util.ArrayList;

/**
 * Told by MusicPlayService, on the UI thread, of the player's changes.
 */
public interface PlayStateListener {
	void onCurrentMusicChanged(Music music);

	void onPlayListChanged(ArrayList musicList);

	void onPlayingChanged(boolean isPlaying);

	void onPlayModeChanged(int mode);

	/** The library changed: a scan, a delete or an edit. */
	void onMusicListChanged();

	/** The play service was created or destroyed. */
	void onServiceChanged();
}

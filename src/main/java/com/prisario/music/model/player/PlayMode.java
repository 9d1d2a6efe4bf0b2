package com.prisario.music.model.player;

import media.music.musicplayer.R;

/**
 * How the player goes on at a song's end: 0 repeats the song, 1 repeats the queue, 2 shuffles.
 */
public final class PlayMode {
	public static final int SHUFFLE = 2;
	private static final int[] ICONS = { R.drawable.mode_single, R.drawable.mode_list, R.drawable.mode_random };
	private static final int[] NAMES = { R.string.mode_single, R.string.mode_list, R.string.mode_random };
	private int mode = 1;

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	/** 0, 1, 2, then 0 again. */
	public void switchMode() {
		mode = (mode + 1) % ICONS.length;
	}

	public int getIconRes() {
		return ICONS[mode];
	}

	public int getNameRes() {
		return NAMES[mode];
	}
}

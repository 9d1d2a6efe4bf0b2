package com.prisario.music.activity.local;

/**
 * A screen that shows lyrics; LrcSearchDialog asks it to read them again after a copy.
 */
public interface LrcSearchHost {
	void reloadLrc();
}

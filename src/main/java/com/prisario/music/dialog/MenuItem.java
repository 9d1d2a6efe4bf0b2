package com.prisario.music.dialog;

/**
 * One entry of the song menu.
 */
final class MenuItem {
	final int textRes;
	final int imageRes;

	MenuItem(int textRes, int imageRes) {
		this.textRes = textRes;
		this.imageRes = imageRes;
	}
}

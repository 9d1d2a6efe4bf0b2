/*
 * Reads and writes the sleep timer, the desktop-lyrics switch and the skin colour as named entries
 * in one private preferences file. Each setter saves with apply, which writes in the background.
 * Each getter returns its fixed default when its key was never stored.
 */
package com.prisario.music.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's choices, kept in the "settings" preferences.
 */
public final class Settings {
	/**
	 * The only key made public, so holders of getPreferences can read or watch this entry by name.
	 */
	public static final String DESK_LRC = "desk_lrc";
	private final SharedPreferences prefs;

	public Settings(Context context) {
		this.prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	public SharedPreferences getPreferences() {
		return prefs;
	}

	/** 0 when no sleep timer is set. */
	public long getSleepEndTime() {
		return prefs.getLong("sleep_end_time", 0);
	}

	public void setSleepEndTime(long time) {
		prefs.edit().putLong("sleep_end_time", time).apply();
	}

	public int getSleepMinutes() {
		// 30 minutes when the user never chose a length.
		return prefs.getInt("sleep_minutes", 30);
	}

	public void setSleepMinutes(int minutes) {
		prefs.edit().putInt("sleep_minutes", minutes).apply();
	}

	public boolean isDeskLrcShown() {
		return prefs.getBoolean(DESK_LRC, false);
	}

	public void setDeskLrcShown(boolean shown) {
		prefs.edit().putBoolean(DESK_LRC, shown).apply();
	}

	/** The background colour picked on the skin screen. */
	public int getSkin() {
		return prefs.getInt("skin", 0xFFF2F2F2);
	}

	public void setSkin(int color) {
		prefs.edit().putInt("skin", color).apply();
	}
}

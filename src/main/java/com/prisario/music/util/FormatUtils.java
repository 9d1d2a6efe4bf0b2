/*
 * Turns seconds, milliseconds and byte counts into short display text. It also logs the
 * milliseconds between beginTrace and endTrace through one shared static start time, so endTrace
 * must follow beginTrace and overlapping traces share that start.
 */
package com.prisario.music.util;

import android.util.Log;

import java.util.Locale;

public final class FormatUtils {
	private static long traceStart;

	private FormatUtils() {
	}

	public static void beginTrace() {
		traceStart = System.currentTimeMillis();
	}

	/**
	 * Logs the time since beginTrace under the given name.
	 */
	public static void endTrace(String name) {
		Log.d("FormatUtils", name + ": " + (System.currentTimeMillis() - traceStart) + " ms");
	}

	/**
	 * 75 gives "01:15", 3725 gives "1:02:05".
	 */
	public static String formatTime(long seconds) {
		if (seconds >= 3600) {
			return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
		}
		// Below an hour the minutes are not wrapped, so 3599 gives "59:59".
		return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
	}

	public static String formatDuration(long millis) {
		// Integer division drops the part second, so 1999 ms gives "00:01".
		return formatTime(millis / 1000);
	}

	/**
	 * 1536 bytes gives "1.5 KB".
	 */
	public static String formatSize(long bytes) {
		if (bytes < 1024) {
			return bytes + " B";
		}
		if (bytes < 1024 * 1024) {
			return String.format(Locale.US, "%.1f KB", bytes / 1024f);
		}
		// Everything from 1 MB up stays in MB, so 1572864 bytes gives "1.5 MB".
		return String.format(Locale.US, "%.1f MB", bytes / (1024f * 1024f));
	}
}

package com.prisario.music.util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MusicUtils {
	/** A time tag such as [01:02.50] or [1:02]. */
	private static final Pattern TIME_TAG = Pattern.compile("\\[(\\d+):(\\d+)(?:\\.(\\d+))?\\]");

	private MusicUtils() {
	}

	public static boolean deleteFile(String path) {
		return new File(path).delete();
	}

	/**
	 * "/sdcard/Music/song.mp3" gives "song".
	 */
	public static String getBaseName(String path) {
		String name = new File(path).getName();
		int dot = name.lastIndexOf('.');
		return dot > 0 ? name.substring(0, dot) : name;
	}

	/**
	 * The lyrics file of a song: Constants.LRC_DIR + its base name + ".lrc".
	 */
	public static String getLrcPath(String musicPath) {
		return Constants.LRC_DIR + getBaseName(musicPath) + ".lrc";
	}

	public static boolean copyFile(File source, File target) {
		target.getParentFile().mkdirs();
		try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) > 0) {
				out.write(buffer, 0, read);
			}
			return true;
		} catch (IOException e) {
			Log.w("MusicUtils", "copy failed: " + source, e);
			return false;
		}
	}

	/**
	 * The lines of an .lrc file by their time in ms, without the tags; a line with two time tags
	 * stands at both times. Empty when the file is missing.
	 */
	public static TreeMap<Long, String> readLrc(String path) {
		TreeMap<Long, String> lines = new TreeMap<Long, String>();
		try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
			String line;
			while ((line = reader.readLine()) != null) {
				Matcher m = TIME_TAG.matcher(line);
				String text = m.replaceAll("").trim();
				m.reset();
				while (m.find()) {
					String fraction = m.group(3) == null ? "0" : (m.group(3) + "00").substring(0, 3);
					lines.put(Long.parseLong(m.group(1)) * 60000 + Long.parseLong(m.group(2)) * 1000
							+ Long.parseLong(fraction), text);
				}
			}
		} catch (IOException e) {
			// no lyrics
		}
		return lines;
	}
}

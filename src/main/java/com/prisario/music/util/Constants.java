package com.prisario.music.util;

import android.os.Environment;

import java.io.File;

public final class Constants {
	/** The lyrics folder: <base name of the song file>.lrc files. */
	public static final String LRC_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ File.separator + "lyrics" + File.separator;

	private Constants() {
	}
}

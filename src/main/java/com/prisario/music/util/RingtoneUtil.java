package com.prisario.music.util;

import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import com.prisario.music.entity.Music;
import com.prisario.music.model.data.MusicManager;

import java.io.File;

public final class RingtoneUtil {
	private RingtoneUtil() {
	}

	/**
	 * Makes the song the phone's ringtone. False when the song or its file is gone or the system
	 * refuses.
	 */
	public static boolean setRingtone(Context context, int musicId) {
		Music music = new MusicManager(context).getMusic(musicId);
		if (music == null || !new File(music.getPath()).exists()) {
			return false;
		}
		try {
			RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE,
					Uri.fromFile(new File(music.getPath())));
			return true;
		} catch (RuntimeException e) {
			Log.w("RingtoneUtil", "ringtone refused", e);
			return false;
		}
	}
}

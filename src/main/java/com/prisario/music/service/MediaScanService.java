/*
 * Runs one scan per prepareScan call. The first start launches a background thread that walks
 * external storage depth-first and saves each file with a listed audio extension through
 * MusicManager. Unless interrupted, it then deletes library songs whose files no longer exist. The
 * end is posted to the main thread, which marks the scan finished, asks MusicPlayService to reload
 * the queue and stops the service.
 */
package com.prisario.music.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.data.MusicManager;
import com.prisario.music.util.MusicUtils;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import media.music.musicplayer.R;

/**
 * Walks external storage for audio files and saves them in the library; songs whose files are gone
 * leave it. The progress stands in static fields that ScanMusicActivity reads.
 */
public final class MediaScanService extends Service {
	private static final String[] EXTENSIONS = { ".mp3", ".m4a", ".aac", ".ogg", ".flac", ".wav", ".wma", ".amr" };
	/**
	 * These are volatile because the scan thread writes them while other threads read them without
	 * locking.
	 */
	private static volatile boolean scanning;
	private static volatile boolean interrupted;
	private static volatile boolean finished;
	private static volatile String folder = "";
	private static volatile int found;

	/** Resets the progress before a new scan. */
	public static void prepareScan() {
		scanning = false;
		interrupted = false;
		finished = false;
		folder = "";
		found = 0;
	}

	public static void interrupt() {
		interrupted = true;
	}

	public static boolean isFinished() {
		return finished;
	}

	/** The folder being read. */
	public static String getFolder() {
		return folder;
	}

	/** The number of songs found so far. */
	public static int getFound() {
		return found;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A start while a scan runs, or after one has finished and before prepareScan, does
		// nothing. Both flags change on the main thread, so repeated starts cannot launch two
		// threads.
		if (!scanning && !finished) {
			scanning = true;
			new Thread(this::scan).start();
		}
		return START_NOT_STICKY;
	}

	private void scan() {
		MusicManager manager = new MusicManager(this);
		walk(Environment.getExternalStorageDirectory(), manager);
		// An interrupted walk left part of storage unvisited, so pruning then would drop songs
		// whose files still exist.
		if (!interrupted) {
			for (Music music : manager.getMusicList(new MusicSet(-1))) {
				if (!new File(music.getPath()).exists()) {
					manager.deleteMusic(music.getId());
				}
			}
		}
		// Posted to the main thread, so the flags flip there and the queue update and stopSelf run
		// from there.
		new Handler(Looper.getMainLooper()).post(() -> {
			scanning = false;
			finished = true;
			MusicPlayService.sendAction(this, "opraton_action_update_music_queue");
			stopSelf();
		});
	}

	private void walk(File dir, MusicManager manager) {
		File[] files = dir.listFiles();
		// listFiles gives null for an unreadable directory, which is then skipped.
		if (files == null) {
			return;
		}
		// Set on entry and not restored when a subfolder returns, so it names the last directory
		// entered.
		folder = dir.getAbsolutePath();
		for (File file : files) {
			// Checked before each entry so an interrupt stops within one file, with each recursion
			// level returning in turn.
			if (interrupted) {
				return;
			}
			if (file.isDirectory()) {
				walk(file, manager);
			} else if (isAudio(file.getName())) {
				manager.saveMusic(read(file));
				found++;
			}
		}
	}

	private static boolean isAudio(String name) {
		// Locale.US keeps the lowering independent of the device language; for example, SONG.MP3
		// becomes song.mp3 and matches .mp3.
		String lower = name.toLowerCase(Locale.US);
		for (String extension : EXTENSIONS) {
			if (lower.endsWith(extension)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The song's tags; the file name and "unknown" stand where a tag is missing. A cover.jpg or
	 * folder.jpg beside the file is its picture.
	 */
	private Music read(File file) {
		String path = file.getAbsolutePath();
		String title = null;
		String artist = null;
		String album = null;
		long duration = 0;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(path);
			title = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
			artist = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
			album = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM);
			String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			// The duration tag is milliseconds as text; a missing tag leaves 0.
			duration = time == null ? 0 : Long.parseLong(time);
			retriever.release();
		} catch (RuntimeException | IOException e) {
			// Any failure here keeps the nulls, so the fallbacks below apply.
			Log.w("MediaScanService", "no tags in " + path, e);
		}
		String unknown = getString(R.string.unknown);
		// Cover.jpg wins when both files exist. With neither, the album path is null and
		// ImageLoader shows the default picture.
		File cover = new File(file.getParentFile(), "cover.jpg");
		if (!cover.exists()) {
			cover = new File(file.getParentFile(), "folder.jpg");
		}
		// saveMusic never writes the id, and it uses add_time only when inserting a new path, so a
		// rescan keeps the first add time.
		return new Music(0, title != null ? title : MusicUtils.getBaseName(path), artist != null ? artist : unknown,
				album != null ? album : unknown, path, duration, file.length(),
				cover.exists() ? cover.getAbsolutePath() : null, System.currentTimeMillis());
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}

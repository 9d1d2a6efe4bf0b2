/*
 * Opens the one SQLite database of the library and creates its four tables on first use. Because
 * the playlist table is empty when the favourite row is inserted, AUTOINCREMENT gives that row id
 * 1.
 */
package com.prisario.music.model.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import media.music.musicplayer.R;

/**
 * The library's database: songs, playlists (the favourite one, id 1, is made with it), the songs
 * of each playlist and the recent plays. One helper serves the whole application.
 */
final class MusicDbHelper extends SQLiteOpenHelper {
	private static MusicDbHelper instance;
	private final Context context;

	private MusicDbHelper(Context context) {
		super(context, "music.db", null, 1);
		this.context = context;
	}

	/**
	 * Rebuilds the helper only when the application context differs from the one it holds. The
	 * method is synchronized, so the scan thread and the main thread share one instance.
	 */
	static synchronized SQLiteDatabase get(Context context) {
		Context app = context.getApplicationContext();
		if (instance == null || instance.context != app) {
			instance = new MusicDbHelper(app);
		}
		return instance.getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Path is UNIQUE, so each file has at most one row. Folder is stored so folder sets can
		// group and count by it.
		db.execSQL("CREATE TABLE music (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, artist TEXT,"
				+ " album TEXT, path TEXT UNIQUE, folder TEXT, duration INTEGER, size INTEGER,"
				+ " album_path TEXT, add_time INTEGER)");
		db.execSQL("CREATE TABLE playlist (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT)");
		// The composite key keeps a song at most once per playlist, which addMusicToPlaylist uses
		// to report duplicates.
		db.execSQL("CREATE TABLE playlist_music (playlist_id INTEGER, music_id INTEGER,"
				+ " PRIMARY KEY (playlist_id, music_id))");
		// One row per song, so addRecentPlay's replace overwrites the older play time.
		db.execSQL("CREATE TABLE recent_play (music_id INTEGER PRIMARY KEY, play_time INTEGER)");
		ContentValues values = new ContentValues();
		values.put("name", context.getString(R.string.favorite));
		db.insert("playlist", null, values);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}

package com.prisario.music.model.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the library: songs by set id (see MusicSet), playlists and recent plays.
 */
public final class MusicManager {
	private static final long WEEK = 7L * 24 * 60 * 60 * 1000;
	/** The column that groups the songs of an artist (-4), album (-5) or folder (-6) set. */
	private static final String[] KIND_COLUMNS = { "artist", "album", "folder" };
	private static final String COLUMNS = "m._id, m.title, m.artist, m.album, m.path, m.duration,"
			+ " m.size, m.album_path, m.add_time";
	private final SQLiteDatabase db;

	public MusicManager(Context context) {
		this.db = MusicDbHelper.get(context);
	}

	/**
	 * The songs of a set, or their count when columns is "COUNT(*)".
	 */
	private Cursor select(String columns, MusicSet set) {
		int id = set.getId();
		String sql;
		String arg = null;
		if (id == -1) {
			sql = " ORDER BY m.title COLLATE NOCASE";
		} else if (id == -2) {
			sql = " JOIN recent_play r ON r.music_id = m._id ORDER BY r.play_time DESC";
		} else if (id == -3) {
			sql = " WHERE m.add_time > ? ORDER BY m.add_time DESC";
			arg = String.valueOf(System.currentTimeMillis() - WEEK);
		} else if (id < -3) {
			sql = " WHERE m." + KIND_COLUMNS[-4 - id] + " = ? ORDER BY m.title COLLATE NOCASE";
			arg = set.getName();
		} else {
			sql = " JOIN playlist_music p ON p.music_id = m._id WHERE p.playlist_id = ? ORDER BY p.rowid";
			arg = String.valueOf(id);
		}
		return db.rawQuery("SELECT " + columns + " FROM music m" + sql,
				arg == null ? null : new String[] { arg });
	}

	private static ArrayList<Music> read(Cursor c) {
		ArrayList<Music> list = new ArrayList<Music>();
		while (c.moveToNext()) {
			list.add(new Music(c.getInt(0), c.getString(1), c.getString(2), c.getString(3),
					c.getString(4), c.getLong(5), c.getLong(6), c.getString(7), c.getLong(8)));
		}
		c.close();
		return list;
	}

	private static int readInt(Cursor c) {
		int value = c.moveToFirst() ? c.getInt(0) : 0;
		c.close();
		return value;
	}

	public ArrayList<Music> getMusicList(MusicSet set) {
		return read(select(COLUMNS, set));
	}

	/**
	 * The songs that stand in playlists, the favourite one only when withFavourite is true.
	 */
	public ArrayList<Music> getMusicList(boolean withFavourite) {
		return read(db.rawQuery("SELECT " + COLUMNS + " FROM music m WHERE m._id IN"
				+ " (SELECT music_id FROM playlist_music WHERE playlist_id >= ?)",
				new String[] { withFavourite ? "1" : "2" }));
	}

	public Music getMusic(int musicId) {
		ArrayList<Music> list = read(db.rawQuery("SELECT " + COLUMNS + " FROM music m WHERE m._id = ?",
				new String[] { String.valueOf(musicId) }));
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * The number of songs of a set; for -6 the number of folders.
	 */
	public int getMusicCount(int setId) {
		if (setId == -6) {
			return readInt(db.rawQuery("SELECT COUNT(DISTINCT folder) FROM music", null));
		}
		return readInt(select("COUNT(*)", new MusicSet(setId)));
	}

	/**
	 * Sets from rows of id, name, song count and a picture.
	 */
	private static ArrayList<MusicSet> readSets(Cursor c) {
		ArrayList<MusicSet> sets = new ArrayList<MusicSet>();
		while (c.moveToNext()) {
			MusicSet set = new MusicSet(c.getInt(0), c.getString(1), c.getInt(2));
			set.setImagePath(c.getString(3));
			sets.add(set);
		}
		c.close();
		return sets;
	}

	/**
	 * The artist (-4), album (-5) or folder (-6) sets, each with its song count and a picture.
	 */
	public ArrayList<MusicSet> getMusicSetList(int kind) {
		String column = KIND_COLUMNS[-4 - kind];
		return readSets(db.rawQuery("SELECT ?, " + column + ", COUNT(*), MAX(album_path) FROM music GROUP BY "
				+ column + " ORDER BY " + column + " COLLATE NOCASE", new String[] { String.valueOf(kind) }));
	}

	private ArrayList<MusicSet> getPlaylists(int firstId, int max) {
		return readSets(db.rawQuery("SELECT l._id, l.name, COUNT(m._id), MAX(m.album_path) FROM playlist l"
				+ " LEFT JOIN playlist_music p ON p.playlist_id = l._id LEFT JOIN music m ON m._id = p.music_id"
				+ " WHERE l._id >= ? GROUP BY l._id ORDER BY l._id LIMIT ?",
				new String[] { String.valueOf(firstId), String.valueOf(max) }));
	}

	/**
	 * The playlists other than the favourite one, at most max of them.
	 */
	public ArrayList<MusicSet> getPlaylists(int max) {
		return getPlaylists(2, max);
	}

	public ArrayList<MusicSet> getPlaylists(boolean withFavourite) {
		// LIMIT -1 is no limit
		return getPlaylists(withFavourite ? 1 : 2, -1);
	}

	public MusicSet createPlaylist(String name) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		return new MusicSet((int) db.insert("playlist", null, values), name, 0);
	}

	public void updatePlaylist(MusicSet playlist) {
		ContentValues values = new ContentValues();
		values.put("name", playlist.getName());
		db.update("playlist", values, "_id = ?", new String[] { String.valueOf(playlist.getId()) });
	}

	public void deletePlaylist(MusicSet playlist) {
		clearPlaylist(playlist);
		db.delete("playlist", "_id = ?", new String[] { String.valueOf(playlist.getId()) });
	}

	public void clearPlaylist(MusicSet playlist) {
		db.delete("playlist_music", "playlist_id = ?", new String[] { String.valueOf(playlist.getId()) });
	}

	/**
	 * False when the song is already in the playlist.
	 */
	public boolean addMusicToPlaylist(int musicId, int playlistId) {
		ContentValues values = new ContentValues();
		values.put("playlist_id", playlistId);
		values.put("music_id", musicId);
		return db.insertWithOnConflict("playlist_music", null, values, SQLiteDatabase.CONFLICT_IGNORE) != -1;
	}

	/**
	 * Adds the songs that are not in the playlist yet and returns how many were added.
	 */
	public int addToPlaylist(List musicList, MusicSet playlist) {
		int added = 0;
		for (Object music : musicList) {
			if (addMusicToPlaylist(((Music) music).getId(), playlist.getId())) {
				added++;
			}
		}
		return added;
	}

	/**
	 * False when nothing was added: the set is empty or all its songs are in the playlist.
	 */
	public boolean addSetToPlaylist(MusicSet set, MusicSet playlist) {
		return addToPlaylist(getMusicList(set), playlist) > 0;
	}

	public void removeFromPlaylist(int musicId, int playlistId) {
		db.delete("playlist_music", "music_id = ? AND playlist_id = ?",
				new String[] { String.valueOf(musicId), String.valueOf(playlistId) });
	}

	/**
	 * Removes plays from recent play. Ids and play times are never 0, so musicId 0 matches every
	 * song and time 0 every play time.
	 */
	public void removeFromDefaultList(int musicId, long time) {
		db.delete("recent_play", (musicId == 0 ? "music_id != ?" : "music_id = ?")
				+ (time == 0 ? " AND play_time != ?" : " AND play_time = ?"),
				new String[] { String.valueOf(musicId), String.valueOf(time) });
	}

	public void addRecentPlay(int musicId) {
		ContentValues values = new ContentValues();
		values.put("music_id", musicId);
		values.put("play_time", System.currentTimeMillis());
		db.replace("recent_play", null, values);
	}

	public void deleteMusic(int musicId) {
		String[] args = { String.valueOf(musicId) };
		db.delete("music", "_id = ?", args);
		db.delete("playlist_music", "music_id = ?", args);
		db.delete("recent_play", "music_id = ?", args);
	}

	public void updateMusic(Music music) {
		ContentValues values = new ContentValues();
		values.put("title", music.getTitle());
		values.put("artist", music.getArtist());
		values.put("album", music.getAlbum());
		db.update("music", values, "_id = ?", new String[] { String.valueOf(music.getId()) });
	}

	/**
	 * Saves a scanned song: a known path gets its tags updated, a new one is added.
	 */
	public void saveMusic(Music music) {
		ContentValues values = new ContentValues();
		values.put("title", music.getTitle());
		values.put("artist", music.getArtist());
		values.put("album", music.getAlbum());
		values.put("folder", new File(music.getPath()).getParent());
		values.put("duration", music.getDuration());
		values.put("size", music.getSize());
		values.put("album_path", music.getAlbumPath());
		if (db.update("music", values, "path = ?", new String[] { music.getPath() }) == 0) {
			values.put("path", music.getPath());
			values.put("add_time", music.getAddTime());
			db.insert("music", null, values);
		}
	}
}

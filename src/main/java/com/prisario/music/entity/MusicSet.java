package com.prisario.music.entity;

import java.io.Serializable;

import media.music.musicplayer.R;

/**
 * A list of songs. Negative ids are the built-in kinds: -1 all songs, -2 recent play, -3 recently
 * added, -4 an artist, -5 an album, -6 a folder (the last three carry the artist, album or folder
 * path as name). Id 1 is the favourite playlist, other positive ids are playlists.
 */
public final class MusicSet implements Serializable {
	private final int id;
	private String name;
	private final int count;
	private String imagePath;

	public MusicSet(int id) {
		this(id, null, 0);
	}

	public MusicSet(int id, String name, int count) {
		this.id = id;
		this.name = name;
		this.count = count;
	}

	public static int getTitleRes(int id) {
		switch (id) {
		case -1:
			return R.string.all_music;
		case -2:
			return R.string.recent_play;
		case -3:
			return R.string.recent_add;
		case -4:
			return R.string.artist;
		case -5:
			return R.string.album;
		case -6:
			return R.string.folder;
		case 1:
			return R.string.favorite;
		default:
			return R.string.playlist;
		}
	}

	public static int getDefaultImageRes(int id) {
		return id == -4 ? R.drawable.default_artist
				: id == -6 ? R.drawable.default_folder : R.drawable.default_album;
	}

	public static int getAlbumDefaultRes(int id) {
		return id == -4 ? R.drawable.album_default_artist
				: id == -6 ? R.drawable.album_default_folder : R.drawable.album_default_album;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getCount() {
		return count;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public boolean isSameSet(MusicSet set) {
		return set != null && set.id == id
				&& (name == null ? set.name == null : name.equals(set.name));
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof MusicSet && isSameSet((MusicSet) o);
	}

	@Override
	public int hashCode() {
		return id;
	}

	@Override
	public String toString() {
		return "MusicSet[" + id + ", " + name + ", " + count + "]";
	}
}

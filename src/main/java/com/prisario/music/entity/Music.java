/*
 * Holds one library song as read from or saved to the database, and travels between screens and
 * the service as a Serializable intent extra.
 */
package com.prisario.music.entity;

import java.io.Serializable;

/**
 * One song of the library. Two songs are the same song when their ids match.
 */
public final class Music implements Serializable {
	/**
	 * This is the database row id. A freshly scanned song carries 0 until saveMusic inserts it,
	 * and the database assigns the real id.
	 */
	private final int id;
	/**
	 * Title, artist and album are the only mutable fields: a tag edit changes them before
	 * updateMusic writes them back.
	 */
	private String title;
	private String artist;
	private String album;
	private final String path;
	private final long duration;
	private final long size;
	private final String albumPath;
	private final long addTime;

	public Music(int id, String title, String artist, String album, String path,
			long duration, long size, String albumPath, long addTime) {
		this.id = id;
		this.title = title;
		this.artist = artist;
		this.album = album;
		this.path = path;
		this.duration = duration;
		this.size = size;
		this.albumPath = albumPath;
		this.addTime = addTime;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getArtist() {
		return artist;
	}

	public void setArtist(String artist) {
		this.artist = artist;
	}

	public String getAlbum() {
		return album;
	}

	public void setAlbum(String album) {
		this.album = album;
	}

	public String getPath() {
		return path;
	}

	public long getDuration() {
		return duration;
	}

	public long getSize() {
		return size;
	}

	public String getAlbumPath() {
		return albumPath;
	}

	public long getAddTime() {
		return addTime;
	}

	/**
	 * The second line of a song row: "artist - album".
	 */
	public String getSubtitle() {
		return artist + " - " + album;
	}

	@Override
	public boolean equals(Object o) {
		// Only ids decide equality, so a reloaded copy with edited tags still matches the queue's
		// entry in PlayManager's indexOf and remove.
		return o instanceof Music && ((Music) o).id == id;
	}

	@Override
	public int hashCode() {
		return id;
	}
}

package com.prisario.music.model.player;

import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The queue: the set it was built from, its songs, the current song and the play mode.
 */
public final class PlayManager {
	private final Random random = new Random();
	private final PlayMode playMode = new PlayMode();
	private MusicSet musicSet;
	private ArrayList<Music> musicList = new ArrayList<Music>();
	private Music currentMusic;

	PlayManager(MusicSet allMusicSet) {
		this.musicSet = allMusicSet;
	}

	/** The set the queue was built from; the all-songs set until something plays. */
	public MusicSet getMusicSet() {
		return musicSet;
	}

	public ArrayList<Music> getMusicList() {
		return musicList;
	}

	/** Null until something plays. */
	public Music getCurrentMusic() {
		return currentMusic;
	}

	public void setCurrentMusic(Music music) {
		this.currentMusic = music;
	}

	public PlayMode getPlayMode() {
		return playMode;
	}

	public void setQueue(MusicSet set, List<Music> list) {
		this.musicSet = set;
		this.musicList = new ArrayList<Music>(list);
	}

	/**
	 * The song to play after the current one, or null for an empty queue. At a song's end
	 * (completed) repeat-one gives the same song; shuffle gives another song at random; otherwise
	 * the next one, the first after the last.
	 */
	public Music getNext(boolean completed) {
		int size = musicList.size();
		if (size == 0) {
			return null;
		}
		int index = musicList.indexOf(currentMusic);
		if (completed && playMode.getMode() == 0 && index >= 0) {
			return currentMusic;
		}
		if (playMode.getMode() == PlayMode.SHUFFLE && size > 1) {
			if (index < 0) {
				return musicList.get(random.nextInt(size));
			}
			// a random song other than the current one
			int next = random.nextInt(size - 1);
			return musicList.get(next >= index ? next + 1 : next);
		}
		return musicList.get((index + 1) % size);
	}

	/**
	 * Takes the song out of the queue. When it was the current song, the song that takes its place
	 * becomes current (null when the queue is empty now) and true is returned.
	 */
	public boolean remove(Music music) {
		int index = musicList.indexOf(music);
		if (index < 0) {
			return false;
		}
		musicList.remove(index);
		if (!music.equals(currentMusic)) {
			return false;
		}
		currentMusic = musicList.isEmpty() ? null : musicList.get(index % musicList.size());
		return true;
	}
}

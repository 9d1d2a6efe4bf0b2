/*
 * Holds a place in the application's listener list from onCreate to onDestroy. It forwards song
 * and queue changes to onMusicChanged and onMusicListChanged(ArrayList), which subclasses
 * override. The other listener calls are ignored.
 */
package com.prisario.music.activity.base;

import android.os.Bundle;

import com.prisario.music.entity.Music;

import java.util.ArrayList;

/**
 * A screen that follows the player: onMusicChanged with the playing song when the screen resumes and
 * when the song changes, onMusicListChanged when the queue changes.
 */
public class BaseFragment2 extends BaseFragment implements PlayStateListener {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// activity is already set by BaseFragment.onAttach, which runs before onCreate.
		super.onCreate(savedInstanceState);
		((MyApplication) activity.getApplication()).playStateListeners.add(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// A screen's views are rebuilt when it returns from the back stack, so the current song is
		// pushed again here; it may be null.
		onMusicChanged(((MyApplication) activity.getApplication()).musicController.getPlayManager()
				.getCurrentMusic());
	}

	@Override
	public void onDestroy() {
		((MyApplication) activity.getApplication()).playStateListeners.remove(this);
		super.onDestroy();
	}

	public void onMusicChanged(Music music) {
	}

	public void onMusicListChanged(ArrayList musicList) {
	}

	@Override
	public void onCurrentMusicChanged(Music music) {
		onMusicChanged(music);
	}

	@Override
	public void onPlayListChanged(ArrayList musicList) {
		// Only the queue form is forwarded; the no-argument library change is ignored here.
		onMusicListChanged(musicList);
	}

	@Override
	public void onPlayingChanged(boolean isPlaying) {
	}

	@Override
	public void onPlayModeChanged(int mode) {
	}

	@Override
	public void onMusicListChanged() {
	}

	@Override
	public void onServiceChanged() {
	}
}

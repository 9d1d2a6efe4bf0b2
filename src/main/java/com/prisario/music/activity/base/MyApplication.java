package com.prisario.music.activity.base;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.prisario.music.model.player.MusicController;
import com.prisario.music.service.MusicPlayService;

import java.util.ArrayList;

public class MyApplication extends Application {
	public MusicController musicController;
	public final ArrayList<PlayStateListener> playStateListeners = new ArrayList<PlayStateListener>();
	/** Set by MainActivity; exit() finishes it. */
	public Activity mainActivity;

	@Override
	public void onCreate() {
		super.onCreate();
		musicController = new MusicController(this);
	}

	/**
	 * Ends the app: the play service stops and the main screen closes.
	 */
	public void exit() {
		stopService(new Intent(this, MusicPlayService.class));
		if (mainActivity != null) {
			mainActivity.finish();
		}
	}
}

package com.prisario.music.activity.local;

import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.prisario.music.activity.MainActivity;

import media.music.musicplayer.R;

/**
 * Back on the UI thread once the picked songs are added: tells how many, goes back and runs the
 * screen that opened AddToListFragment, which refreshes the queue and its highlight.
 */
final class CollectTask implements Runnable {
	final SelectedMusicCollector collector;

	CollectTask(SelectedMusicCollector collector) {
		this.collector = collector;
	}

	@Override
	public final void run() {
		AddToListFragment owner = collector.owner;
		int count = 0;
		for (boolean selected : owner.selected) {
			if (selected) {
				count++;
			}
		}
		Toast.makeText(owner.activity, owner.getString(R.string.songs_added, count), Toast.LENGTH_SHORT).show();
		Fragment opener = owner.getTargetFragment();
		((MainActivity) owner.activity).back();
		if (opener instanceof Runnable) {
			((Runnable) opener).run();
		}
	}
}

/*
 * Loads every song of the set built with -1 and the playlist's existing songs. It keeps one
 * selection flag per song, and AddToListAdapter reads these package-visible fields to draw rows.
 * OK starts one SelectedMusicCollector; that collector and CollectTask later read selected and
 * leave through MainActivity.back(). Cancel and back simply leave.
 */
package com.prisario.music.activity.local;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.prisario.music.activity.MainActivity;
import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.data.MusicManager;

import java.util.List;

import media.music.musicplayer.R;

/**
 * Picks songs to add to the playlist passed as "set". Songs already in it can't be picked; OK adds
 * the picked ones off the UI thread (SelectedMusicCollector).
 */
public final class AddToListFragment extends BaseFragment implements View.OnClickListener {
	List musicList;
	LayoutInflater inflater;
	/**
	 * Index i matches musicList position i; the array is sized once, so the list must keep its
	 * size while shown.
	 */
	boolean[] selected;
	List existingMusic;
	MusicManager playlistManager;
	MusicSet playlist;
	/**
	 * Created with the fragment on the UI thread, so work posted to it runs on that thread.
	 */
	final Handler handler = new Handler();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		playlist = (MusicSet) getArguments().getSerializable("set");
		playlistManager = new MusicManager(activity);
		musicList = playlistManager.getMusicList(new MusicSet(-1));
		existingMusic = playlistManager.getMusicList(playlist);
		selected = new boolean[musicList.size()];
		View view = inflater.inflate(R.layout.main_fragment_add_tolist, null);
		((TextView) view.findViewById(R.id.main_info_title)).setText(playlist.getName());
		view.findViewById(R.id.main_info_back).setOnClickListener(this);
		view.findViewById(R.id.dialog_button_ok).setOnClickListener(this);
		view.findViewById(R.id.dialog_button_cancel).setOnClickListener(this);
		((ListView) view.findViewById(R.id.music_list)).setAdapter(new AddToListAdapter(this));
		return view;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.dialog_button_ok) {
			// Disabled first, so a second tap cannot start another collector.
			v.setEnabled(false);
			new SelectedMusicCollector(this).start();
		} else {
			((MainActivity) activity).back();
		}
	}
}

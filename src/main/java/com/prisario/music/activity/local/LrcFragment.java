/*
 * Shows the current song's title and its lyric lines from PlayManager. BaseFragment2 calls
 * onMusicChanged on resume and on every song change, and each call rebuilds the text. The search
 * button opens LrcSearchDialog as a child dialog, which calls reloadLrc through LrcSearchHost
 * after copying a file.
 */
package com.prisario.music.activity.local;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisario.music.activity.MainActivity;
import com.prisario.music.activity.base.BaseFragment2;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.dialog.LrcSearchDialog;
import com.prisario.music.entity.Music;
import com.prisario.music.model.player.PlayManager;
import com.prisario.music.util.MusicUtils;

import java.util.TreeMap;

import media.music.musicplayer.R;

/**
 * The playing song's lyrics, read from its .lrc file without the time tags.
 */
public final class LrcFragment extends BaseFragment2 implements LrcSearchHost, View.OnClickListener {
	private PlayManager playManager;
	private TextView titleView;
	private TextView lrcView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		playManager = ((MyApplication) activity.getApplication()).musicController.getPlayManager();
		View view = inflater.inflate(R.layout.main_fragment_lrc, null);
		titleView = (TextView) view.findViewById(R.id.main_info_title);
		lrcView = (TextView) view.findViewById(R.id.lrc_text);
		view.findViewById(R.id.main_info_back).setOnClickListener(this);
		view.findViewById(R.id.lrc_search).setOnClickListener(this);
		return view;
	}

	@Override
	public void reloadLrc() {
		Music music = playManager.getCurrentMusic();
		// With no song, an empty map stands in, so the no-lyrics text shows.
		TreeMap<Long, String> lines = music == null ? new TreeMap<Long, String>()
				: MusicUtils.readLrc(MusicUtils.getLrcPath(music.getPath()));
		titleView.setText(music == null ? "" : music.getTitle());
		// TreeMap values come out in ascending key order, so lines follow their times: keys
		// 12000→"b" and 3000→"a" give "a\nb".
		lrcView.setText(lines.isEmpty() ? getString(R.string.no_lrc) : TextUtils.join("\n", lines.values()));
	}

	@Override
	public void onMusicChanged(Music music) {
		reloadLrc();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.main_info_back) {
			((MainActivity) activity).back();
		} else if (playManager.getCurrentMusic() != null) {
			// Shown through the child manager, so the dialog's getParentFragment() is this screen.
			// With no song, the button does nothing.
			LrcSearchDialog.newInstance(playManager.getCurrentMusic()).show(getChildFragmentManager(), null);
		}
	}
}

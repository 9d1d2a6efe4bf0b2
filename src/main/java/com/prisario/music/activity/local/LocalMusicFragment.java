/*
 * Loads all songs of the -1 set once, then rebuilds musicList on every edit from matches against
 * title or artist. LocalMusicAdapter reads musicList and inflater to draw rows. A tap plays the
 * tapped result within the full set. When BaseFragment2 forwards a queue change, the songs are
 * reloaded and the typed filter is applied again.
 */
package com.prisario.music.activity.local;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.prisario.music.activity.MainActivity;
import com.prisario.music.activity.base.BaseFragment2;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.data.MusicManager;
import com.prisario.music.service.MusicPlayService;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import media.music.musicplayer.R;

/**
 * Search: all songs, narrowed by title or artist as the user types.
 */
public final class LocalMusicFragment extends BaseFragment2 implements TextWatcher,
		AdapterView.OnItemClickListener, View.OnClickListener {
	List musicList;
	LayoutInflater inflater;
	MusicSet musicSet;
	private List<Music> allMusic;
	private EditText searchEdit;
	private LocalMusicAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		musicSet = new MusicSet(-1, getString(R.string.local_music), 0);
		allMusic = new MusicManager(activity).getMusicList(musicSet);
		// Before any typing, musicList is the same list as allMusic, so every song shows.
		musicList = allMusic;
		View view = inflater.inflate(R.layout.main_fragment_search, null);
		view.findViewById(R.id.main_info_back).setOnClickListener(this);
		searchEdit = (EditText) view.findViewById(R.id.search_edit);
		searchEdit.addTextChangedListener(this);
		ListView listView = (ListView) view.findViewById(R.id.music_list);
		adapter = new LocalMusicAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		return view;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Example: "  Love " becomes "love", which matches the title "Lovesong" or the artist
		// "Cloves"; empty text matches every song because contains("") is true.
		String text = s.toString().trim().toLowerCase(Locale.getDefault());
		List<Music> found = new ArrayList<Music>();
		for (Music music : allMusic) {
			// Both sides are lowered with the default locale, so case is ignored under one set of
			// rules.
			if (music.getTitle().toLowerCase(Locale.getDefault()).contains(text)
					|| music.getArtist().toLowerCase(Locale.getDefault()).contains(text)) {
				found.add(music);
			}
		}
		// A new list is made each time, so allMusic stays whole for the next query.
		musicList = found;
		adapter.notifyDataSetChanged();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/** A song was deleted or edited: the results are read again. */
	@Override
	public void onMusicListChanged(ArrayList queue) {
		allMusic = new MusicManager(activity).getMusicList(musicSet);
		// Reapplies the text still in the box, so the shown results keep the user's filter.
		afterTextChanged(searchEdit.getText());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// getMusicAt resolves the position within the filtered results, while musicSet, the whole
		// library, is passed as the set.
		MusicPlayService.play(activity, musicSet, adapter.getMusicAt(position));
	}

	@Override
	public void onClick(View v) {
		((MainActivity) activity).back();
	}
}

/*
 * Shows a list of music sets of one kind, chosen by the setId argument. The list is loaded once
 * from MusicManager in onCreateView and drawn by MusicSetListAdapter, which reads setId,
 * defaultImageRes, allMusicText, setList and inflater directly from this fragment. Tapping a row
 * opens an AlbumMusicFragment for that set through MainActivity. Only setId -6 shows the action
 * bar, with a folder title and a working back button.
 */
package com.prisario.music.activity.local;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.prisario.music.activity.MainActivity;
import com.prisario.music.activity.base.BaseFragment2;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.data.MusicManager;

import java.util.List;

import media.music.musicplayer.R;

public final class  MusicSetListFragment extends BaseFragment2 implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Stays 0 when no arguments are given, and that 0 is then passed to
	 * MusicSet.getDefaultImageRes and getMusicSetList.
	 */
	int setId;
	int defaultImageRes;
	/**
	 * Resolved once here and reused by the adapter as the count label on every row.
	 */
	String allMusicText;
	List setList;
	LayoutInflater inflater;
	private MusicManager musicSetManager;
	private MusicSetListAdapter adapter;
	private ListView listView;
	private MainActivity mainActivity;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mainActivity = (MainActivity) activity;

		Bundle arguments = getArguments();
		if (arguments != null) {
			setId = arguments.getInt("setId");
		}

		defaultImageRes = MusicSet.getDefaultImageRes(setId);

		this.inflater = inflater;
		allMusicText = getString(R.string.des_all_music);
		View view = inflater.inflate(R.layout.main_fragment_artist, null);

		// the folder list shows its own action bar
		if (setId == -6) {
			view.findViewById(R.id.music_action_bar).setVisibility(View.VISIBLE);
			((TextView) view.findViewById(R.id.main_info_title))
				.setText(R.string.folder);
			view.findViewById(R.id.main_info_back).setOnClickListener(this);
		} else {
			view.findViewById(R.id.music_action_bar).setVisibility(View.GONE);
		}

		listView = ((ListView) view.findViewById(R.id.music_list));

		musicSetManager = new MusicManager(mainActivity);
		// Loaded only here; nothing in this fragment reloads it, so the list shows the sets that
		// existed when the view was created.
		setList = musicSetManager.getMusicSetList(setId);

		adapter = new MusicSetListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		return view;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_info_back:
			mainActivity.back();
			break;
		// Clicks from any other view are ignored; only the -6 layout registers this listener, on
		// its back button.
		default:
			break;
		}
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Every kind of set opens in AlbumMusicFragment, not only albums; the tapped set is passed
		// in serialized form under "set".
		AlbumMusicFragment fragment = new AlbumMusicFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("set", adapter.getSetAt(position));
		fragment.setArguments(bundle);
		mainActivity.showFragment(fragment);
	}
}

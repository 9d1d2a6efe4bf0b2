/*
 * Lists the songs of one music set given in the "set" argument, with a random-play layout above
 * the list; when the set has no songs, an empty view replaces that layout. Songs come from
 * MusicManager, and MusicListAdapter is built with a reference to this fragment. onMusicChanged
 * moves the playing-row highlight only when currentList is true. When the list loads depends on
 * the set id: set 1 loads in onResume, every other set loads in onCreateView, and
 * onMusicListChanged reloads any set. Set id -1 hides the action bar; positive ids also get a
 * button that opens AddToListFragment for this set.
 */
package com.prisario.music.activity.local;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prisario.music.activity.MainActivity;
import com.prisario.music.activity.base.BaseFragment2;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.data.MusicManager;
import com.prisario.music.model.player.PlayManager;
import com.prisario.music.service.MusicPlayService;

import java.util.ArrayList;
import java.util.List;

import media.music.musicplayer.R;

public final class MusicSetFragment extends BaseFragment2 implements
		View.OnClickListener, AdapterView.OnItemClickListener, Runnable {
	LayoutInflater inflater;
	List musicList;
	MusicSet musicSet;
	private View emptyView;
	private View modeLayout;
	private ListView listView;
	int selectedColor;
	int normalColor;
	boolean currentList;
	private MusicManager musicSetManager;
	private MusicListAdapter adapter;
	private PlayManager playManager;

	/**
	 * Keeps the empty view and the mode layout mutually exclusive, so the random-play control is
	 * hidden whenever the list is empty.
	 */
	private void updateEmptyView(boolean empty) {
		emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
		modeLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
	}

	@Override
	public final View onCreateView(LayoutInflater layoutInflater,
			ViewGroup container, Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		if (bundle != null) {
			musicSet = (MusicSet) bundle.getSerializable("set");
		}
		
		inflater = layoutInflater;
		MyApplication app = (MyApplication) activity.getApplication();
		// Initial value, found with equals on the set; onMusicListChanged later recomputes it by
		// comparing set ids.
		currentList = musicSet != null
				&& musicSet.equals(app.musicController.getPlayManager()
						.getMusicSet());

		selectedColor = getResources().getColor(
				R.color.music_list_item_selected);
		normalColor = Color.TRANSPARENT;

		View view = layoutInflater.inflate(R.layout.main_fragment_music, null);

		playManager = ((MyApplication) activity.getApplication()).musicController
				.getPlayManager();

		modeLayout = view.findViewById(R.id.local_mode_layout);
		modeLayout.setOnClickListener(this);

		emptyView = view.findViewById(R.id.music_empty_layout);
		listView = (ListView) view.findViewById(R.id.music_list);

		adapter = new MusicListAdapter(this);
		musicSetManager = new MusicManager(activity);

		// set 1 is loaded in onResume() instead
		if (musicSet.getId() != 1) {
			musicList = musicSetManager.getMusicList(musicSet);
			// For set 1, musicList stays unset here and the empty view keeps its layout state
			// until onResume() runs.
			updateEmptyView(adapter.isEmpty());
		}
		// The adapter is attached for every set, including set 1, whose musicList has not been
		// assigned yet; onResume loads that list and notifies the adapter.
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		if (musicSet.getId() == -1) {
			view.findViewById(R.id.music_action_bar).setVisibility(View.GONE);
		} else {
			((TextView) view.findViewById(R.id.main_info_title))
					.setText(musicSet.getName());

			view.findViewById(R.id.main_info_back).setOnClickListener(this);

			ImageView searchButton = (ImageView) view
					.findViewById(R.id.main_info_search);

			// Only positive ids show the add-songs button and its label, and zero or negative ids
			// hide the button. The click listener is attached either way, so onClick checks the id
			// again.
			if (musicSet.getId() > 0) {
				searchButton.setVisibility(View.VISIBLE);
				searchButton.setImageResource(R.drawable.playlist_add_music);
				view.findViewById(R.id.main_info_search_word).setVisibility(View.VISIBLE);
			} else {
				searchButton.setVisibility(View.GONE);
			}

			searchButton.setOnClickListener(this);
		}

		return view;
	}

	@Override
	public final void onMusicChanged(Music music) {
		if (!currentList)
			return;

		// indexOf returns -1 for a song outside this set, which leaves no row highlighted.
		int index = musicList.indexOf(music);
		int count = listView.getChildCount();

		// Only rows on screen are repainted: the child index is the list position minus the first
		// visible position, so position 7 with first visible position 5 is child 2. Rows off
		// screen are skipped by the range check.
		int position = adapter.selectedPosition
				- listView.getFirstVisiblePosition();
		if ((position >= 0) && (position < count)) {
			listView.getChildAt(position).setBackgroundColor(normalColor);
		}

		position = index - listView.getFirstVisiblePosition();
		if ((position >= 0) && (position < count)) {
			listView.getChildAt(position).setBackgroundColor(selectedColor);
		}

		adapter.setSelectedPosition(index);
	}

	@Override
	public final void onMusicListChanged(ArrayList allMusicList) {
		// The flag is recomputed and the list reloaded before onMusicChanged runs, so the
		// highlight is placed using the new list and the new flag; the notify after it redraws
		// rows from the updated list.
		currentList = (playManager.getMusicSet().getId() == musicSet.getId());
		musicList = musicSetManager.getMusicList(musicSet);
		onMusicChanged(playManager.getCurrentMusic());
		adapter.notifyDataSetChanged();
		updateEmptyView(adapter.isEmpty());
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_info_back:
			((MainActivity) activity).back();
			break;
		case R.id.main_info_search:
			if (musicSet.getId() > 0) {
				AddToListFragment fragment = new AddToListFragment();
				Bundle bundle = new Bundle();
				bundle.putSerializable("set", musicSet);
				fragment.setArguments(bundle);
				fragment.setTargetFragment(this, 0);
				((MainActivity) activity).showFragment(fragment);
			}
			break;
		case R.id.local_mode_layout:
			// A set that is not current is first handed to the service with no starting song; the
			// random-next action is sent in both cases.
			if (!currentList) {
				MusicPlayService.play(activity, musicSet, null);
			}
			MusicPlayService.sendAction(activity,
					"music_action_next_with_random");
			break;
		}
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		MusicPlayService.play(activity, musicSet,
				adapter.getSongAt(position));
	}

	@Override
	public final void run() {
		// Sends the queue-update action to the service, then moves the highlight to the play
		// manager's current song.
		MusicPlayService.sendAction(activity,
				"opraton_action_update_music_queue");
		onMusicChanged(playManager.getCurrentMusic());
	}

	@Override
	public final void onResume() {
		// Set 1 loads here rather than in onCreateView. super.onResume() still runs for every set.
		if (musicSet.getId() == 1) {
			musicList = musicSetManager.getMusicList(musicSet);
			adapter.notifyDataSetChanged();
			updateEmptyView(adapter.isEmpty());
		}
		super.onResume();
	}
}

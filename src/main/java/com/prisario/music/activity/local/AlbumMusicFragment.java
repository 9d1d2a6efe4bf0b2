/*
 * Shows one music set passed in the "set" argument: a header with the set's title, image, name and
 * song count, and a list of its songs loaded through MusicManager. Tapping a song asks the service
 * to play this set from that song. The mode button plays the set if it is not current and then
 * sends a random-next action; the add button opens a playlist dialog. currentList records whether
 * the play manager's set equals this one, and it gates the highlight logic here and in the
 * adapter. onCreateView must run before the other callbacks, because they use the list view,
 * adapter and manager it creates.
 */
package com.prisario.music.activity.local;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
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
import com.prisario.music.dialog.AddToPlaylistDialog;
import com.prisario.music.model.data.MusicManager;
import com.prisario.music.model.image.ImageLoader;
import com.prisario.music.service.MusicPlayService;

import java.util.ArrayList;
import java.util.List;

import media.music.musicplayer.R;

public final class AlbumMusicFragment extends BaseFragment2 implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	LayoutInflater inflater;
	/**
	 * Raw list of Music that AlbumMusicAdapter reads by index; each reload replaces the whole
	 * list.
	 */
	List musicList;
	MusicSet musicSet;
	private ImageView modeButton, albumImage;
	private ListView listView;
	int selectedColor;
	int normalColor;
	/**
	 * True when this set equals the play manager's current set; while false, playback changes
	 * leave the list untouched.
	 */
	boolean currentList;
	private MusicManager musicSetManager;
	private AlbumMusicAdapter adapter;
	private MyApplication app;

	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		if (bundle != null) {
			musicSet = (MusicSet) bundle.getSerializable("set");
		}
		this.inflater = inflater;
		app = (MyApplication) activity.getApplication();

		// Computed once here and again in onMusicListChanged, because the playing set can change
		// while this fragment is alive.
		currentList = (musicSet != null && musicSet
				.equals(app.musicController.getPlayManager()
						.getMusicSet()));
		selectedColor = getResources().getColor(
				R.color.music_list_item_selected);
		// Unselected rows show the layout background.
		normalColor = Color.TRANSPARENT;

		View view = inflater.inflate(R.layout.main_fragment_album_music, null);

		((TextView) view.findViewById(R.id.main_info_title))
				.setText(getString(MusicSet.getTitleRes(musicSet.getId())));

		modeButton = (ImageView) view.findViewById(R.id.musicset_mode);
		modeButton.setOnClickListener(this);

		albumImage = (ImageView) view.findViewById(R.id.musicset_album);
		ImageLoader.getInstance().display(albumImage,
				musicSet.getImagePath(),
				MusicSet.getAlbumDefaultRes(musicSet.getId()), false);

		view.findViewById(R.id.main_info_back).setOnClickListener(this);
		view.findViewById(R.id.musicset_add).setOnClickListener(this);
		listView = ((ListView) view.findViewById(R.id.music_list));

		musicSetManager = new MusicManager(activity);
		musicList = musicSetManager.getMusicList(musicSet);

		adapter = new AlbumMusicAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		((TextView) view.findViewById(R.id.musicset_name)).setText(musicSet
				.getName());
		((TextView) view.findViewById(R.id.musicset_count)).setText(musicList
				.size() + " " + getString(R.string.des_all_music));

		return view;
	}

	/**
	 * Moves the highlight without rebinding the whole list: only rows on screen are repainted, and
	 * then the adapter's position is updated so later binds agree.
	 */
	public final void onMusicChanged(Music music) {
		if (!currentList)
			return;

		// indexOf returns -1 when the song is not in this set; that clears the highlight, because
		// -1 matches no row.
		int index = musicList.indexOf(music);
		int count = listView.getChildCount();

		// Child views are indexed from the first visible row. Example: selectedPosition 12 with
		// first visible position 10 gives child 2. A row off screen fails the range check, and the
		// adapter colours it when it is bound again.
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
		// Reloads this set's songs from the manager rather than using allMusicList, because this
		// screen shows only its own set.
		musicList = musicSetManager.getMusicList(musicSet);
		adapter.notifyDataSetChanged();
		currentList = (musicSet != null && musicSet.equals(app.musicController
				.getPlayManager().getMusicSet()));
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_info_back:
			((MainActivity) activity).back();
			break;
		case R.id.musicset_add:
			AddToPlaylistDialog.newInstanceForPlaylist(musicSet).show(
					getChildFragmentManager(), null);
			break;
		case R.id.musicset_mode:
			Log.i("FragmentArtist", "isCurrList:" + currentList);
			// If a different set is current, this set is first handed to the service with no
			// starting song; the random-next action is sent in both cases.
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
				adapter.getMusicAt(position));
	}

}

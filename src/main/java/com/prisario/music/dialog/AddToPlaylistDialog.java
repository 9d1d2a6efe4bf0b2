/*
 * A dialog that lists the user's playlists, followed by a final "create playlist" row, and adds
 * either one track or a whole set to the playlist the user picks. The two factories store the
 * track or the set in the arguments, and onCreateView reads them back. onCreateView then loads the
 * playlists through MusicManager and builds a parallel list of names. Picking a playlist row
 * dismisses the dialog, does the add, and asks the play service to refresh its queue when that
 * playlist is the one now playing. onPlayListChanged does the same add for a playlist id passed in
 * as a number.
 */
package com.prisario.music.dialog;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.prisario.music.activity.base.BaseDialogFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.data.MusicManager;
import com.prisario.music.model.player.PlayManager;
import com.prisario.music.service.MusicPlayService;

import java.util.ArrayList;
import java.util.Iterator;

import media.music.musicplayer.R;

public final class AddToPlaylistDialog extends BaseDialogFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private Music music;
	private MusicSet playlist;
	private MusicManager musicManager;
	private PlayManager playManager;
	/**
	 * playlists and names are index-aligned, so names[i] is the name of playlists[i]; names also
	 * holds one extra trailing entry for the create row.
	 */
	private ArrayList playlists;
	private ArrayList names = new ArrayList();

	private ArrayAdapter adapter;

	/**
	 * Only the "music" key is set, so playlist stays null and the single-track branch is used when
	 * adding.
	 */
	public static AddToPlaylistDialog newInstanceForMusic(Music music) {
		AddToPlaylistDialog dialog = new AddToPlaylistDialog();
		Bundle args = new Bundle();
		args.putSerializable("music", music);
		dialog.setArguments(args);
		return dialog;
	}

	public static AddToPlaylistDialog newInstanceForPlaylist(MusicSet playlist) {
		AddToPlaylistDialog dialog = new AddToPlaylistDialog();
		Bundle args = new Bundle();
		args.putSerializable("set", playlist);
		dialog.setArguments(args);
		return dialog;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		if (getArguments() != null) {
			this.music = ((Music) getArguments().getSerializable("music"));
			this.playlist = ((MusicSet) getArguments().getSerializable("set"));
		}
		this.playManager = ((MyApplication) this.activity.getApplication()).musicController.getPlayManager();
		View view = inflater.inflate(R.layout.dialog_music_add, null);
		this.musicManager = new MusicManager(this.activity);
		ListView listView = (ListView) view
				.findViewById(R.id.music_add_listview);
		this.playlists = this.musicManager.getPlaylists(true);
		// onCreateView can run again on the same instance, and names is a field; without the
		// clear, a second build would append duplicate names.
		this.names.clear();
		Iterator iterator = this.playlists.iterator();
		while (iterator.hasNext()) {
			MusicSet set = (MusicSet) iterator.next();
			this.names.add(set.getName());
		}
		// The create entry is always last: with 3 playlists it sits at position 3, which is
		// names.size() - 1, and onItemClick depends on that.
		this.names.add(getString(R.string.create_playlist));
		this.adapter = new ArrayAdapter(this.activity,
				R.layout.dialog_music_add_item, this.names);
		listView.setAdapter(this.adapter);
		listView.setOnItemClickListener(this);
		return view;
	}

	public final void onPlayListChanged(int playlistId) {
		Log.i("DialogMusicAdd", "onPlayListChanged: setId = " + playlistId);
		dismiss();
		boolean success = false;
		// When both arguments are present, the track branch wins; when neither is present, success
		// stays false.
		if (this.music != null) {
			success = this.musicManager.addMusicToPlaylist(this.music.getId(), playlistId);
		} else if (this.playlist != null) {
			success = this.musicManager.addSetToPlaylist(this.playlist,
					new MusicSet(playlistId));
		}
		// The false message is shown both when the add is refused and when neither argument was
		// set.
		showToast(success ? R.string.set_fav_tips : R.string.list_contains_music);
	}

	@Override
	public final void onClick(View v) {
		dismiss();
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// Example: 3 playlists give 4 names, so position 3 opens the new-playlist dialog as a
		// child and this dialog stays open; positions 0 to 2 index playlists directly.
		if (position == this.names.size() - 1) {
			NewPlaylistDialog.newInstance(null).show(getChildFragmentManager(), null);
		} else {
			dismiss();
			boolean success = false;
			if (this.music != null) {
				success = this.musicManager.addMusicToPlaylist(this.music.getId(),
						((MusicSet) this.playlists.get(position)).getId());
			} else if (this.playlist != null) {
				success = this.musicManager.addSetToPlaylist(this.playlist,
						(MusicSet) this.playlists.get(position));
			}
			// The playing set is matched by id, so the service queue refresh is sent only when the
			// chosen playlist is the one the play manager is playing.
			if (this.playManager.getMusicSet().getId() == ((MusicSet) this.playlists
					.get(position)).getId()) {
				MusicPlayService.sendAction(this.activity, "opraton_action_update_music_queue");
			}
			showToast(success ? R.string.set_fav_tips : R.string.list_contains_music);
		}
	}
}

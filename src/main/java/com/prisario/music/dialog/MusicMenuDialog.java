/*
 * Shows a grid of actions for one song inside one music set and carries out the chosen action.
 * onCreateView reads the song and set from the arguments of newInstance and builds the item list,
 * and the set id decides which items appear. The adapter gives each item view its text resource as
 * its id, and onItemClick switches on that id. Removals edit the stored set through MusicManager
 * and then tell MusicPlayService either to change the live queue directly or to refresh it.
 */
package com.prisario.music.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.prisario.music.activity.base.BaseMenuDialogFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.data.MusicManager;
import com.prisario.music.service.MusicPlayService;
import com.prisario.music.util.RingtoneUtil;

import java.io.File;
import java.util.ArrayList;

import media.music.musicplayer.R;

public final class MusicMenuDialog extends BaseMenuDialogFragment implements
		AdapterView.OnItemClickListener {
	private Music music;
	private MusicSet playlist;
	private MusicManager playlistManager;

	public static MusicMenuDialog newInstance(Music music,
			MusicSet musicSet) {
		MusicMenuDialog dialog = new MusicMenuDialog();
		Bundle args = new Bundle();
		args.putSerializable("music", music);
		args.putSerializable("set", musicSet);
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
		// The manager is built from the base class's activity, so it only exists once the view is
		// created; clicks come after this.
		this.playlistManager = new MusicManager(activity);
		View view = inflater.inflate(
				R.layout.dialog_music_menu, null);
		GridView gridView = (GridView) view
				.findViewById(R.id.music_menu_grid);
		ArrayList menuItemArray = new ArrayList();
		menuItemArray.add(new MenuItem(R.string.dlg_add, R.drawable.menu_add));
		menuItemArray.add(new MenuItem(R.string.dlg_ringtone,
				R.drawable.menu_ringtone));
		menuItemArray.add(new MenuItem(R.string.dlg_song_detail,
				R.drawable.menu_song_detail));
		menuItemArray.add(new MenuItem(R.string.slidingmenu_share,
				R.drawable.menu_share));
		// Set id -2 and every positive id get the two removal items; any other id gets file
		// deletion instead. playlist must have come from newInstance, since its id is read here.
		if ((this.playlist.getId() == -2) || (this.playlist.getId() > 0)) {
			menuItemArray.add(new MenuItem(R.string.dlg_remove,
					R.drawable.menu_remove));
			menuItemArray.add(new MenuItem(R.string.dlg_remove_all,
					R.drawable.menu_remove_all));
		} else {
			menuItemArray.add(new MenuItem(R.string.dlg_delete_file,
					R.drawable.menu_delete_file));
		}

		// The list holds six items for a set that allows removal and five otherwise; both give 3
		// columns (6/2, or 5/2+1), so two rows.
		MusicMenuAdapter musicMenuAdapter = new MusicMenuAdapter(this,
				inflater, menuItemArray);
		// Spread the items over two rows.
		gridView.setNumColumns(musicMenuAdapter.getCount() % 2 == 0 ? musicMenuAdapter
				.getCount() / 2 : musicMenuAdapter.getCount() / 2 + 1);
		gridView.setAdapter(musicMenuAdapter);
		gridView.setOnItemClickListener(this);
		((TextView) view.findViewById(R.id.music_menu_close))
				.setOnClickListener(new MenuCloseListener(this));
		setupDialog();
		return view;
	}

	@Override
	public final void onItemClick(AdapterView parent,
			View view, int position, long id) {
		// The dialog is dismissed first. Follow-up dialogs go on the parent fragment's child
		// manager, so getParentFragment() must not be null for those cases.
		dismiss();
		boolean updateQueue;
		switch (view.getId()) {
		default:
			updateQueue = false;
			break;
		case R.string.dlg_add:
			AddToPlaylistDialog.newInstanceForMusic(this.music).show(
					getParentFragment().getChildFragmentManager(), null);
			updateQueue = false;
			break;
		case R.string.dlg_song_detail:
			MusicDetailDialog.newInstance(this.music).show(
					getParentFragment().getChildFragmentManager(), null);
			updateQueue = false;
			break;
		case R.string.dlg_ringtone:
			// setRingtone reports success as a boolean, and the result is only shown as a toast.
			if (RingtoneUtil.setRingtone(activity, this.music.getId()))
				showToast(R.string.dlg_ringtone_success);
			else
				showToast(R.string.dlg_ringtone_failed);
			updateQueue = false;

			break;
		case R.string.slidingmenu_share:
			// Shares the audio file as a file URI built from the song's path, with a chooser
			// titled by the share string.
			Intent shareIntent = new Intent("android.intent.action.SEND");
			File file = new File(this.music.getPath());
			Uri uri = Uri.fromFile(file);
			shareIntent.putExtra("android.intent.extra.STREAM", uri);
			shareIntent.setType("audio/*");
			startActivity(Intent.createChooser(shareIntent,
					getString(R.string.slidingmenu_share)));
			updateQueue = false;

			break;
		case R.string.dlg_remove:
			// For set -2 the song is removed through removeFromDefaultList with 0L as the second
			// argument; positive ids use the playlist call with the set id.
			if (this.playlist.getId() == -2)
				this.playlistManager.removeFromDefaultList(this.music.getId(), 0L);
			else if (this.playlist.getId() > 0)
				this.playlistManager.removeFromPlaylist(this.music.getId(),
						this.playlist.getId());

			// If this set is the one the player queue was built from, the service is told to drop
			// just this song. Otherwise updateQueue is set so a general queue update is sent below.
			if (this.playlist.isSameSet(((MyApplication) activity
					.getApplication()).musicController.getPlayManager()
					.getMusicSet())) {
				MusicPlayService.sendMusicAction(activity,
						"music_action_remove", this.music);
				updateQueue = false;
			} else {
				updateQueue = true;
			}
			break;
		case R.string.dlg_remove_all:
			// Clearing set -2 passes 0 as the song id, unlike the single-song removal, which
			// passes the real id.
			if (this.playlist.getId() == -2)
				this.playlistManager.removeFromDefaultList(0, 0L);
			else if (this.playlist.getId() > 0)
				this.playlistManager.clearPlaylist(this.playlist);

			if (this.playlist.isSameSet(((MyApplication) activity
					.getApplication()).musicController.getPlayManager()
					.getMusicSet())) {
				MusicPlayService.sendAction(activity,
						"music_action_clear");
				updateQueue = false;
			} else {
				updateQueue = true;
			}
			break;
		case R.string.dlg_delete_file:
			ConfirmDialog.newMusicInstance(this.music).show(
					getParentFragment().getChildFragmentManager(), null);
			updateQueue = false;
			break;
		}
		// Only the two removal cases can set this, and only when the edited set is not the
		// player's current set.
		if (updateQueue) {
			MusicPlayService.sendAction(activity,
					"opraton_action_update_music_queue");
		}
	}
}

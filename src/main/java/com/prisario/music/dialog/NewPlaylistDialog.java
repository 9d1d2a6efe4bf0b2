/*
 * Runs one dialog both to create a playlist and to rename one: a "set" argument switches it to
 * rename mode and prefills the name. OK trims the input and refuses an empty name, which keeps the
 * dialog open. It then updates or creates through MusicManager and calls back to the parent
 * fragment according to the parent's type.
 */
package com.prisario.music.dialog;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.prisario.music.activity.base.BaseDialogFragment;
import com.prisario.music.activity.local.PlaylistListFragment;
import com.prisario.music.activity.local.MainFragment;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.data.MusicManager;

import media.music.musicplayer.R;

public final class NewPlaylistDialog extends BaseDialogFragment implements
		View.OnClickListener {
	private EditText nameEdit;
	private MusicSet playlist;
	private MusicManager playlistManager;

	public static NewPlaylistDialog newInstance(MusicSet musicSet) {
		NewPlaylistDialog npDialog = new NewPlaylistDialog();
		// With a null set no arguments are stored, so playlist stays null and the dialog creates a
		// new playlist.
		if (musicSet != null) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("set", musicSet);
			npDialog.setArguments(bundle);
		}
		return npDialog;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (getArguments() != null) {
			this.playlist = (MusicSet) getArguments()
					.getSerializable("set");
		}

		this.playlistManager = new MusicManager(activity);
		
		View npView = inflater.inflate(R.layout.dialog_new_playlist, null);
		npView.findViewById(R.id.dialog_button_ok).setOnClickListener(this);
		npView.findViewById(R.id.dialog_button_cancel).setOnClickListener(this);
		this.nameEdit = ((EditText) npView.findViewById(R.id.new_playlist_edittext));

		if (this.playlist != null) {
			((TextView) npView
					.findViewById(R.id.new_playlist_title)).setText(R.string.list_rename);
			this.nameEdit.setText(this.playlist.getName());
			// Puts the cursor after the existing name so the user can go on typing.
			this.nameEdit.setSelection(this.playlist.getName().length());
		}
		return npView;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		default:
			return;
		case R.id.dialog_button_ok:
			String name = this.nameEdit.getText().toString().trim();
			// An all-blank name trims to empty, so only a toast is shown and the dialog stays
			// open.
			if (name.isEmpty()) {
				Toast.makeText(activity, R.string.equize_edit_input_error,
						Toast.LENGTH_SHORT).show();
				break;
			}

			if (this.playlist != null) {
				this.playlist.setName(name);
				this.playlistManager.updatePlaylist(this.playlist);
			} else {
				// playlist is replaced by the created set so that its id can be passed back to the
				// parent below.
				this.playlist = this.playlistManager.createPlaylist(name);
			}

			Log.i("DialogNewPlayList",
					"createlist: set = " + this.playlist.toString());

			Fragment nextFragment = getParentFragment();
			// A PlaylistOperationDialog parent gets no callback. A parent of any type not listed
			// is also left alone.
			if ((nextFragment instanceof AddToPlaylistDialog)) {
				((AddToPlaylistDialog) nextFragment)
						.onPlayListChanged(this.playlist.getId());
			} else if ((nextFragment instanceof PlaylistOperationDialog)) {
			} else if ((nextFragment instanceof MainFragment)) {
				((MainFragment) nextFragment).refresh();
			} else if ((nextFragment instanceof PlaylistListFragment)) {
				((PlaylistListFragment) nextFragment)
						.refreshPlaylists();
			}
			dismiss();
			break;
		case R.id.dialog_button_cancel:
			dismiss();
		}
	}
}

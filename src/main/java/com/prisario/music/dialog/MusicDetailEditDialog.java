/*
 * A form for editing a track's title, album and artist, prefilled from the track in the arguments.
 * On OK it writes the trimmed texts into the track and saves it through MusicManager. It then
 * tells the play service to refresh the current track if the edited one is playing, and on every
 * OK it asks for a queue refresh. Both buttons dismiss the dialog.
 */
package com.prisario.music.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.prisario.music.activity.base.BaseDialogFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.Music;
import com.prisario.music.model.data.MusicManager;
import com.prisario.music.service.MusicPlayService;

import media.music.musicplayer.R;

public final class MusicDetailEditDialog extends BaseDialogFragment implements View.OnClickListener {
	private Music music;
	private EditText nameEdit;
	private EditText albumEdit;
	private EditText artistEdit;
	private MusicManager musicManager;
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (getArguments() != null) {
			this.music = ((Music) getArguments().getSerializable("music"));
		}
		this.musicManager = new MusicManager(this.activity.getApplicationContext());
		View view = inflater.inflate(R.layout.dialog_detail_edit, null);
		this.nameEdit = ((EditText) view.findViewById(R.id.music_edit_name));
		this.albumEdit = ((EditText) view.findViewById(R.id.music_edit_album));
		this.artistEdit = ((EditText) view.findViewById(R.id.music_edit_artist));
		this.nameEdit.setText(this.music.getTitle());
		this.albumEdit.setText(this.music.getAlbum());
		this.artistEdit.setText(this.music.getArtist());
		view.findViewById(R.id.dialog_button_ok).setOnClickListener(this);
		view.findViewById(R.id.dialog_button_cancel).setOnClickListener(this);
		return view;
	}
	
	@Override
	public final void onClick(View v) {
		if (v.getId() == R.id.dialog_button_ok) {
			// Fields are trimmed, and an emptied field is saved as an empty string.
			this.music.setAlbum(this.albumEdit.getText().toString().trim());
			this.music.setTitle(this.nameEdit.getText().toString().trim());
			this.music.setArtist(this.artistEdit.getText().toString().trim());
			// The database update runs before either service action is sent.
			this.musicManager.updateMusic(this.music);
			Music current = ((MyApplication) this.activity.getApplication()).musicController.getPlayManager().getCurrentMusic();
			// Tracks are matched by id; a null current track means only the queue refresh is sent.
			if (current != null && this.music.getId() == current.getId()) {
				MusicPlayService.sendAction(this.activity, "opraton_action_update_music");
			}
			// This is sent on every OK, whether or not the edited track is in the queue.
			MusicPlayService.sendAction(this.activity, "opraton_action_update_music_queue");
		}
		dismiss();
	}
}

/*
 * A yes/no confirmation whose action is chosen by an integer mode stored in its arguments: mode 1
 * deletes a track, mode 2 interrupts a scan, and mode 3 clears the play queue. onCreateView picks
 * the message for the mode and wires both buttons. onClick dismisses first and acts only on OK,
 * reading the track from the arguments again for mode 1. Any other mode throws
 * IllegalArgumentException as soon as the view is built.
 */
package com.prisario.music.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisario.music.activity.ScanMusicActivity;
import com.prisario.music.activity.base.BaseDialogFragment;
import com.prisario.music.entity.Music;
import com.prisario.music.model.data.MusicManager;
import com.prisario.music.service.MusicPlayService;
import com.prisario.music.util.MusicUtils;

import media.music.musicplayer.R;

public final class ConfirmDialog extends BaseDialogFragment implements View.OnClickListener {
	private int mode;
	private String title;
	private String message;
	
	/**
	 * This is the only factory that stores a track alongside mode 1.
	 */
	public static ConfirmDialog newMusicInstance(Music music) {
		Bundle args = new Bundle();
		args.putInt("mode", 1);
		args.putSerializable("music", music);
		
		ConfirmDialog fragment = new ConfirmDialog();
		fragment.setArguments(args);
		return fragment;
	}
	
	/**
	 * With mode 1 from this factory there is no track, so the message is formatted with an empty
	 * string in place of the title.
	 */
	public static ConfirmDialog newInstance(int mode) {
		Bundle args = new Bundle();
		args.putInt("mode", mode);
		
		ConfirmDialog fragment = new ConfirmDialog();
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.mode = getArguments().getInt("mode");
		if (mode == 3) {
			this.title = getString(R.string.clear);
			this.message = getString(R.string.clear_message);
		} else if (mode == 1) {
			Music music = (Music) getArguments().getSerializable("music");
			this.title = getString(R.string.dlg_delete_file);
			// The track title fills the placeholder in the delete message; a null track gives "".
			this.message = getString(R.string.dlg_delete_file_tip, new Object[] { music != null ? music.getTitle() : "" });
		} else if (mode == 2) {
			this.title = getString(R.string.opration);
			this.message = getString(R.string.scan_interrupt);
		} else {
			// The mode is checked while the view is built, so a bad mode fails before any button
			// can be pressed.
			throw new IllegalArgumentException("Illegal mode : " + mode);
		}
		View view = inflater.inflate(R.layout.dialog_commen, null);
		TextView tip = (TextView) view.findViewById(R.id.dialog_message);
		tip.setText(this.message);
		view.findViewById(R.id.dialog_button_ok).setOnClickListener(this);
		view.findViewById(R.id.dialog_button_cancel).setOnClickListener(this);
		return view;
	}
	
	@Override
	public final void onClick(View view) {
		dismiss();
		if (view.getId() == R.id.dialog_button_ok) {
			// Mode 3 casts getParentFragment() to CurrentListDialog and mode 2 casts the activity to
			// ScanMusicActivity; any other host throws ClassCastException.
			if (this.mode == 3) {
				MusicPlayService.sendAction(activity, "music_action_clear");
				((CurrentListDialog) getParentFragment()).dismiss();
			} else if (this.mode == 1) {
				// The steps run in this order: the database row is deleted by id, then the file on
				// disk is deleted, then a toast is shown, and finally the service is told to
				// remove the track from playback.
				Music music = (Music) getArguments().getSerializable("music");
				MusicManager manager = new MusicManager(activity.getApplicationContext());
				manager.deleteMusic(music.getId());
				MusicUtils.deleteFile(music.getPath());
				showToast(R.string.equize_edit_delete_success);
				MusicPlayService.sendMusicAction(activity, "music_action_remove", music);
			} else if (this.mode == 2) {
				((ScanMusicActivity) activity).interruptScan();
			} else {
				// mode is assigned only in onCreateView, which already throws for every value not
				// handled above.
				throw new IllegalArgumentException("Illegal mode : " + this.mode);
			}
		}
	}
}

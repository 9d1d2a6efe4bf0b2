/*
 * A read-only dialog that shows a track's title, album, artist, formatted duration and size, and
 * path. OK hands the same track to MusicDetailEditDialog and cancel only closes. The edit dialog
 * is shown in the parent fragment's child manager, since this dialog dismisses itself first.
 */
package com.prisario.music.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisario.music.activity.base.BaseDialogFragment;
import com.prisario.music.entity.Music;
import com.prisario.music.util.FormatUtils;

import media.music.musicplayer.R;

public final class MusicDetailDialog extends BaseDialogFragment implements View.OnClickListener {
	private Music music;
	
	public static MusicDetailDialog newInstance(Music music) {
		MusicDetailDialog fragment = new MusicDetailDialog();
		Bundle args = new Bundle();
		args.putSerializable("music", music);
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (getArguments() != null) {
			this.music = ((Music) getArguments().getSerializable("music"));
		}
		// Every field is read straight from the track, so a missing "music" argument fails here.
		View view = inflater.inflate(R.layout.dialog_music_detail, null);
		((TextView) view.findViewById(R.id.tv_music_detail_name)).setText(this.music.getTitle());
		((TextView) view.findViewById(R.id.tv_music_detail_album)).setText(this.music.getAlbum());
		((TextView) view.findViewById(R.id.tv_music_detail_artist)).setText(this.music.getArtist());
		((TextView) view.findViewById(R.id.tv_music_detail_duration)).setText(FormatUtils
				.formatDuration(this.music.getDuration()));
		((TextView) view.findViewById(R.id.tv_music_detail_size)).setText(FormatUtils
				.formatSize(this.music.getSize()));
		((TextView) view.findViewById(R.id.tv_music_detail_path)).setText(this.music.getPath());
		view.findViewById(R.id.dialog_button_ok).setOnClickListener(this);
		view.findViewById(R.id.dialog_button_cancel).setOnClickListener(this);
		return view;
	}
	
	@Override
	public final void onClick(View view) {
		// dismiss runs for both buttons, before the OK check.
		dismiss();
		if (view.getId() == R.id.dialog_button_ok) {
			Music music = this.music;
			// The arguments are built by hand, using the same "music" key that
			// MusicDetailEditDialog reads in onCreateView.
			MusicDetailEditDialog editDialog = new MusicDetailEditDialog();
			Bundle args = new Bundle();
			args.putSerializable("music", music);
			editDialog.setArguments(args);
			editDialog.show(getParentFragment().getChildFragmentManager(), null);
		}
	}
}

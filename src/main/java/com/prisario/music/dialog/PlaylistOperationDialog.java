/*
 * Offers rename and delete for one playlist passed to newInstance. Rename passes the same set on
 * to NewPlaylistDialog. Delete removes the playlist through MusicManager, then refreshes the
 * parent list.
 */
package com.prisario.music.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prisario.music.activity.base.BaseDialogFragment;
import com.prisario.music.activity.local.PlaylistListFragment;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.data.MusicManager;

import media.music.musicplayer.R;

public final class PlaylistOperationDialog extends BaseDialogFragment implements View.OnClickListener {
    private MusicManager playlistManager;

    private MusicSet playlist;

    public static PlaylistOperationDialog newInstance(MusicSet musicSet) {
        PlaylistOperationDialog dialog = new PlaylistOperationDialog();
        if (musicSet != null) {
            Bundle args = new Bundle();
            args.putSerializable("set", musicSet);
            dialog.setArguments(args);
        }
        return dialog;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            this.playlist = (MusicSet) getArguments().getSerializable("set");
        }
        this.playlistManager = new MusicManager(activity);
        View view = inflater.inflate(R.layout.dialog_playlist_opration,
				null);
        
        View renameView = view.findViewById(R.id.playlist_opration_rename);
        View deleteView = view.findViewById(R.id.playlist_opration_delete);

        renameView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        return view;
    }
    
    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
        // The rename dialog is shown on the parent's child manager, so its parent is this dialog's
        // parent rather than this dialog.
        case R.id.playlist_opration_rename:
            dismiss();
            NewPlaylistDialog.newInstance(this.playlist)
                    .show(getParentFragment().getChildFragmentManager(), null);
            break;
        case R.id.playlist_opration_delete:
            dismiss();
            // The manager was made in onCreateView, so a click can only reach here after the view
            // exists.
            this.playlistManager.deletePlaylist(this.playlist);

            // The cast requires getParentFragment() to return a PlaylistListFragment. Any other
            // type throws ClassCastException here.
            PlaylistListFragment playlistFragment = (PlaylistListFragment) getParentFragment();
            playlistFragment.refreshPlaylists();
            break;
        }
    }
}

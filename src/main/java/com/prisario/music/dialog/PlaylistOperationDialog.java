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

/**
 * Offers rename and delete for one playlist.
 */
public final class PlaylistOperationDialog extends BaseDialogFragment implements View.OnClickListener {
    private MusicManager playlistManager;

    private MusicSet playlist;

    public static PlaylistOperationDialog newInstance(MusicSet paramMusicSet) {
        PlaylistOperationDialog po = new PlaylistOperationDialog();
        if (paramMusicSet != null) {
            Bundle localBundle = new Bundle();
            localBundle.putSerializable("set", paramMusicSet);
            po.setArguments(localBundle);
        }
        return po;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            this.playlist = (MusicSet) getArguments().getSerializable("set");
        }
        this.playlistManager = new MusicManager(activity);
        View poView = inflater.inflate(R.layout.dialog_playlist_opration,
				null);
        
        View renameView = poView.findViewById(R.id.playlist_opration_rename);
        View deleteView = poView.findViewById(R.id.playlist_opration_delete);

        renameView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        return poView;
    }
    
    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
        case R.id.playlist_opration_rename:
            dismiss();
            // Passing the same set makes NewPlaylistDialog open in rename mode, prefilled with the
            // current name.
            NewPlaylistDialog.newInstance(this.playlist)
                    .show(getParentFragment().getChildFragmentManager(), null);
            break;
        case R.id.playlist_opration_delete:
            dismiss();
            // Deletion happens straight away, with no confirmation step.
            this.playlistManager.deletePlaylist(this.playlist);

            // The cast requires getParentFragment() to return a PlaylistListFragment. Any other
            // type throws ClassCastException here.
            PlaylistListFragment playlistFragment = (PlaylistListFragment) getParentFragment();
            this.playlist.getId();
            playlistFragment.refreshPlaylists();
            break;
        }
    }
}

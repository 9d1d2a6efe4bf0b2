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
            po.f(localBundle);
        }
        return po;
    }

    @Override
    public final View a(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        if (j() != null) {
            this.playlist = (MusicSet) j().getSerializable("set");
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
            a();
            // Passing the same set makes NewPlaylistDialog open in rename mode, prefilled with the
            // current name.
            NewPlaylistDialog.newInstance(this.playlist)
                    .a(n().m(), null);
            break;
        case R.id.playlist_opration_delete:
            a();
            // Deletion happens straight away, with no confirmation step.
            this.playlistManager.deletePlaylist(this.playlist);

            // The cast requires n() to return a PlaylistListFragment. Any other type throws
            // ClassCastException here.
            PlaylistListFragment playlistFragment = (PlaylistListFragment) n();
            this.playlist.getId();
            playlistFragment.refreshPlaylists();
            break;
        }
    }
}

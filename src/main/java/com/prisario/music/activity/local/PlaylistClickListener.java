/*
 * Click listener for one playlist slot on MainFragment: with a MusicSet it opens a
 * MusicSetFragment for that set through MainActivity, and with null it opens the new playlist
 * dialog instead.
 */
package com.prisario.music.activity.local;

import android.os.Bundle;
import android.view.View;

import com.prisario.music.activity.MainActivity;
import com.prisario.music.dialog.NewPlaylistDialog;
import com.prisario.music.entity.MusicSet;

final class PlaylistClickListener implements View.OnClickListener {
    private MusicSet playlist;
    final MainFragment fragment;

    public PlaylistClickListener(MainFragment fragment, MusicSet musicSet) {
        this.fragment = fragment;
        this.playlist = musicSet;
    }

    @Override
    public final void onClick(View v) {
        // no playlist means this is the "new playlist" slot
        if (this.playlist == null) {
            NewPlaylistDialog.newInstance(null).show(this.fragment.getChildFragmentManager(), null);
            return;
        }
        // The set is passed as a Serializable under the key "set", the same key MainFragment uses
        // for its own sets.
        MusicSetFragment fragment = new MusicSetFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("set", this.playlist);
        fragment.setArguments(bundle);
        ((MainActivity) this.fragment.activity).showFragment(fragment);
    }
}

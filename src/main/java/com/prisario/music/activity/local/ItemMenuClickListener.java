/*
 * Click listener bound to one song in a MusicListAdapter row; a click opens a MusicMenuDialog for
 * that song and the adapter fragment's musicSet, shown through that fragment's child fragment
 * manager.
 */
package com.prisario.music.activity.local;

import android.view.View;

import com.prisario.music.dialog.MusicMenuDialog;
import com.prisario.music.entity.Music;

final class ItemMenuClickListener implements View.OnClickListener {
    final MusicListAdapter adapter;
    private final Music song;

    ItemMenuClickListener(MusicListAdapter adapter, Music song) {
        this.adapter = adapter;
        this.song = song;
    }

    @Override
    public final void onClick(View v) {
        MusicMenuDialog.newInstance(song, adapter.fragment.musicSet).show(adapter.fragment.getChildFragmentManager(), null);
    }
}

package com.prisario.music.activity.local;

/**
 * Lets refreshPlaylists run from a later Handler message, posted by MainFragment.onResume().
 */
final class UpdateCountRunnable implements Runnable {
    final MainFragment fragment;

    UpdateCountRunnable(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.refreshPlaylists();
    }
}

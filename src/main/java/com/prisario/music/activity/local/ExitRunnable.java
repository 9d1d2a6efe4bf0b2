/*
 * Runnable that, when run, casts the owning MoreFragment's activity's application to MyApplication
 * and calls its exit() method.
 */
package com.prisario.music.activity.local;

import com.prisario.music.activity.base.MyApplication;

final class ExitRunnable implements Runnable {
    final MoreFragment fragment;

    ExitRunnable(MoreFragment moreFragment) {
        this.fragment = moreFragment;
    }

    @Override
    public final void run() {
        ((MyApplication) this.fragment.activity.getApplication()).exit();
    }
}

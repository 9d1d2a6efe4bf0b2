/*
 * Redraws MoreFragment's sleep countdown once a second from the end time stored in Settings,
 * showing the close text once that time has passed.
 */
package com.prisario.music.activity.local;

import android.os.Handler;
import android.os.Message;

import com.prisario.music.util.FormatUtils;

import media.music.musicplayer.R;

final class SleepTimerHandler extends Handler {
    final MoreFragment fragment;

    SleepTimerHandler(MoreFragment moreFragment) {
        this.fragment = moreFragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Whole seconds left, truncated: an end time 90,500 ms ahead gives 90. A cleared end time
        // of 0 gives a negative value and stops the ticks.
        long endSecond = (this.fragment.settings.getSleepEndTime() - System.currentTimeMillis()) / 1000;
        if (endSecond > 0) {
            this.fragment.sleepTimeView.setText(FormatUtils.formatTime(endSecond));
            sendEmptyMessageDelayed(0, 1000);
            return;
        }
        this.fragment.sleepTimeView.setText(R.string.close);
    }
}

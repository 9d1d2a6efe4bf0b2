/*
 * Side menu screen whose rows open activities, dialogs, store and share intents or the exit flow,
 * with a toggle that stores whether desktop lyrics are shown and a live countdown for the sleep
 * timer. The sleep end time lives in Settings: setSleepTimer writes it and SleepTimerHandler reads
 * it once a second to redraw sleepTimeView until it passes. onCreateView creates the settings and
 * views that onResume, onClick and the handler use, so it has to run first, and onDestroyView
 * stops the countdown messages.
 */
package com.prisario.music.activity.local;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.prisario.common.ExitHelper;
import com.prisario.music.activity.EqualizerActivity;
import com.prisario.music.activity.MainActivity;
import com.prisario.music.activity.ScanMusicActivity;
import com.prisario.music.activity.SettingActivity;
import com.prisario.music.activity.SkinActivity;
import com.prisario.music.activity.base.BaseFragment2;
import com.prisario.music.dialog.SleepTimerDialog;
import com.prisario.music.service.MediaScanService;
import com.prisario.music.service.MusicPlayService;
import com.prisario.music.util.Settings;

import media.music.musicplayer.R;

public final class MoreFragment extends BaseFragment2 implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    /**
     * Created in onCreateView; package-private because SleepTimerHandler reads the sleep end time
     * from it.
     */
    Settings settings;
    /**
     * Package id used in the remove ads store links; the share link uses the running app's own
     * package name instead.
     */
    private String appPackage = "media.plus.music.musicplayer";
    private ToggleButton deskLrcToggle;
    private ImageView backButton;
    /**
     * Sends itself message 0 each second while the sleep timer runs.
     */
    private Handler timerHandler = new SleepTimerHandler(this);
    /**
     * Set in onCreateView and written by SleepTimerHandler on each tick.
     */
    TextView sleepTimeView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        this.settings = new Settings(this.activity.getApplicationContext());
        View view = inflater.inflate(R.layout.main_fragment_more, null);
        this.backButton = (ImageView) view.findViewById(R.id.more_back);
        this.backButton.setOnClickListener(this);
        view.findViewById(R.id.slidingmenu_scan).setOnClickListener(this);
        view.findViewById(R.id.slidingmenu_removeads).setOnClickListener(this);
        view.findViewById(R.id.slidingmenu_equalizer).setOnClickListener(this);
        view.findViewById(R.id.slidingmenu_skin).setOnClickListener(this);
        view.findViewById(R.id.slidingmenu_setting).setOnClickListener(this);
        view.findViewById(R.id.slidingmenu_exit).setOnClickListener(this);
        view.findViewById(R.id.slidingmenu_sleep).setOnClickListener(this);
        view.findViewById(R.id.slidingmenu_share).setOnClickListener(this);
        this.sleepTimeView = (TextView) view.findViewById(R.id.slidingmenu_sleep_surplus_time);
        // Starts the countdown display at once; if no timer is set, the handler shows the close
        // text and sends no more messages.
        this.timerHandler.sendEmptyMessage(0);
        // The toggle gets its listener in onResume, not here.
        this.deskLrcToggle = (ToggleButton) view.findViewById(R.id.slidingmenu_desk_lrc)
                .findViewById(R.id.slidingmenu_desk_lrc_toggle);
        return view;
    }

    /**
     * Zero turns the timer off by storing an end time of 0; any other value stores now plus the
     * minutes in milliseconds, restarts the countdown and keeps the minutes as the sleep dialog's
     * preset. For example, 30 minutes gives an end time 1,800,000 ms after now. The service gets
     * the minutes in both cases, so 0 also reaches it.
     */
    public final void setSleepTimer(int minutes) {
        String str;
        if (minutes == 0) {
            str = getString(R.string.sleep_close);
            this.settings.setSleepEndTime(0L);
        } else {
            this.settings.setSleepEndTime(System.currentTimeMillis() + ((long) ((minutes * 60) * 1000)));
            this.timerHandler.sendEmptyMessage(0);
            this.settings.setSleepMinutes(minutes);
            str = getString(R.string.sleep_mode_tips, minutes);
        }
        Toast.makeText(this.activity, str, Toast.LENGTH_SHORT).show();
        MusicPlayService.sendAction(this.activity, "opraton_action_sleep", minutes);
    }

    @Override
    public final void onDestroyView() {
        // Drops pending ticks so the handler stops writing to a view that is being torn down.
        this.timerHandler.removeMessages(0);
        super.onDestroyView();
    }

    /**
     * Fires only for changes after onResume attaches the listener; it shows a tip and stores the
     * new state.
     */
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Toast.makeText(this.activity,
                isChecked ? R.string.desk_lrc_show_tip : R.string.desk_lrc_dismiss_tip, Toast.LENGTH_SHORT).show();
        this.settings.setDeskLrcShown(isChecked);
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.more_back:
                ((MainActivity) this.activity).closeMenu();
                return;
            case R.id.slidingmenu_scan:
                // prepareScan runs before ScanMusicActivity starts.
                MediaScanService.prepareScan();
                startActivity(new Intent(this.activity, ScanMusicActivity.class));
                return;
            case R.id.slidingmenu_removeads:
                // A missing store package throws NameNotFoundException, which leaves packageInfo
                // null and picks the market URI branch.
                PackageInfo packageInfo = null;
                try {
                    packageInfo = this.activity.getPackageManager().getPackageInfo("com.android.vending", 0);
                } catch (PackageManager.NameNotFoundException e) {
                }
                Intent goGoogleMarket;
                if (packageInfo == null) {
                    goGoogleMarket = new Intent("android.intent.action.VIEW");
                    goGoogleMarket.setData(Uri.parse("market://details?id=" + appPackage));
                    this.activity.startActivity(goGoogleMarket);
                } else {
                    goGoogleMarket = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + appPackage));
                    // When the store is present, the intent is pinned to its activity class.
                    goGoogleMarket.setClassName("com.android.vending", "com.google.android.finsky.activities.MainActivity");
                    goGoogleMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.activity.startActivity(goGoogleMarket);
                }
                com.a.a.b_2.a(this.activity, "RemoveAds_Click");
                return;
            case R.id.slidingmenu_equalizer:
                startActivity(new Intent(this.activity, EqualizerActivity.class));
                return;
            case R.id.slidingmenu_skin:
                startActivity(new Intent(this.activity, SkinActivity.class));
                return;
            case R.id.slidingmenu_sleep:
                // The dialog opens preset to the minutes last stored by setSleepTimer.
                SleepTimerDialog.newInstance(this.settings.getSleepMinutes()).show(getChildFragmentManager(), "sleep");
                return;
            case R.id.slidingmenu_setting:
                startActivity(new Intent(this.activity, SettingActivity.class));
                return;
            case R.id.slidingmenu_share:
                String shareTitle = getString(R.string.slidingmenu_share);
                // The shared link is built from this app's package name.
                String shareString = "http://market.android.com/details?id=" + this.activity.getPackageName();
                Intent shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.setType("text/plain");
                shareIntent.putExtra("android.intent.extra.SUBJECT", shareTitle);
                shareIntent.putExtra("android.intent.extra.TEXT", shareString);
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Wrapped in a chooser so the user picks the target app, with shareTitle as its
                // heading.
                startActivity(Intent.createChooser(shareIntent, shareTitle));
                return;
            case R.id.slidingmenu_exit:
                // ExitHelper gets an ExitRunnable, which calls exit() on the MyApplication
                // instance.
                ExitHelper.getInstance().confirmExit(this.activity, new ExitRunnable(this));
                return;
            default:
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The listener is removed while the state is restored from Settings, so setChecked doesn't
        // trigger onCheckedChanged, which would show a tip and write the same value back.
        this.deskLrcToggle.setOnCheckedChangeListener(null);
        this.deskLrcToggle.setChecked(this.settings.isDeskLrcShown());
        this.deskLrcToggle.setOnCheckedChangeListener(this);
    }
}

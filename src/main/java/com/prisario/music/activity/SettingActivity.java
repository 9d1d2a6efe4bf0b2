/*
 * Makes a single checkbox the whole screen. Its state is read from Settings on open and each
 * toggle is written back at once, so there is no save step.
 */
package com.prisario.music.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;

import com.prisario.music.util.Settings;

import media.music.musicplayer.R;

/**
 * The desktop lyrics switch, the same setting as the menu's.
 */
public final class SettingActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Settings settings = new Settings(this);
		CheckBox deskLrc = new CheckBox(this);
		deskLrc.setText(R.string.desk_lrc);
		deskLrc.setChecked(settings.isDeskLrcShown());
		deskLrc.setOnCheckedChangeListener((button, checked) -> settings.setDeskLrcShown(checked));
		setContentView(deskLrc);
	}
}

/*
 * Builds one label and one slider for each band of the equalizer held by the application's music
 * controller. Each slider move is written straight back to its band. A slider starts at zero, so
 * its progress is the band level minus the lowest level the equalizer allows.
 */
package com.prisario.music.activity;

import android.app.Activity;
import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.prisario.music.activity.base.MyApplication;

import media.music.musicplayer.R;

/**
 * A slider for each band of the equalizer on the player's audio session. The equalizer is kept
 * by the application, so the levels last after this screen closes.
 */
public final class EqualizerActivity extends Activity implements SeekBar.OnSeekBarChangeListener {
	private Equalizer equalizer;
	private short minLevel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		equalizer = ((MyApplication) getApplication()).musicController.getEqualizer();
		short[] range = equalizer.getBandLevelRange();
		// Kept so onProgressChanged can shift progress back into a band level.
		minLevel = range[0];
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		for (short band = 0; band < equalizer.getNumberOfBands(); band++) {
			TextView label = new TextView(this);
			// The equalizer reports centre frequencies in milliHertz, so dividing by 1000 gives
			// Hertz for the label.
			label.setText(getString(R.string.equalizer_band, equalizer.getCenterFreq(band) / 1000));
			layout.addView(label);
			SeekBar bar = new SeekBar(this);
			// Example: a range of -1500..1500 gives a max of 3000, and a band at level 0 shows
			// progress 1500.
			bar.setMax(range[1] - range[0]);
			bar.setProgress(equalizer.getBandLevel(band) - minLevel);
			// The band is stored as a boxed Short, which onProgressChanged casts back.
			bar.setTag(band);
			bar.setOnSeekBarChangeListener(this);
			layout.addView(bar);
		}
		setContentView(layout);
	}

	@Override
	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		// Undoes the offset from onCreate: progress 1500 with minLevel -1500 sets the band to 0.
		equalizer.setBandLevel((Short) bar.getTag(), (short) (progress + minLevel));
	}

	@Override
	public void onStartTrackingTouch(SeekBar bar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar bar) {
	}
}

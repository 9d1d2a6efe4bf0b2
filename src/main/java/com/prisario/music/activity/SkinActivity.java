/*
 * Lists one row for each colour in COLORS, painted in that colour. A tap saves the row's colour as
 * the skin through Settings and closes the screen.
 */
package com.prisario.music.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisario.music.util.Settings;

import media.music.musicplayer.R;

/**
 * A few background colours; the picked one is saved and the main screen shows it.
 */
public final class SkinActivity extends Activity implements View.OnClickListener {
	/**
	 * Opaque ARGB colours; each label shows its row index plus one.
	 */
	private static final int[] COLORS = { 0xFFF2F2F2, 0xFFD6EAF8, 0xFFFADBD8, 0xFFD5F5E3, 0xFFFCF3CF };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		for (int i = 0; i < COLORS.length; i++) {
			TextView item = new TextView(this);
			item.setText(getString(R.string.skin_item, i + 1));
			item.setTextColor(0xFF333333);
			item.setBackgroundColor(COLORS[i]);
			item.setPadding(32, 48, 32, 48);
			// The colour is stored on the row as a boxed Integer, which onClick casts back.
			item.setTag(COLORS[i]);
			item.setOnClickListener(this);
			layout.addView(item);
		}
		setContentView(layout);
	}

	@Override
	public void onClick(View v) {
		new Settings(this).setSkin((Integer) v.getTag());
		finish();
	}
}

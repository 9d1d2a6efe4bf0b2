package com.prisario.music.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prisario.music.dialog.ConfirmDialog;
import com.prisario.music.service.MediaScanService;

import media.music.musicplayer.R;

/**
 * Runs a scan and shows its progress; the button returns once it is done. Back during the scan
 * asks whether to interrupt it.
 */
public final class ScanMusicActivity extends FragmentActivity implements Runnable, View.OnClickListener {
	private final Handler handler = new Handler();
	private TextView folderView;
	private TextView countView;
	private Button doneButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan);
		folderView = (TextView) findViewById(R.id.scan_folder);
		countView = (TextView) findViewById(R.id.scan_count);
		doneButton = (Button) findViewById(R.id.scan_done);
		doneButton.setOnClickListener(this);
		startService(new Intent(this, MediaScanService.class));
		run();
	}

	/** Shows the progress, again and again until the scan ends. */
	@Override
	public void run() {
		boolean finished = MediaScanService.isFinished();
		folderView.setText(finished ? getString(R.string.scan_finished) : MediaScanService.getFolder());
		countView.setText(getString(R.string.scan_count, MediaScanService.getFound()));
		doneButton.setEnabled(finished);
		if (!finished) {
			handler.postDelayed(this, 200);
		}
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	public void onBackPressed() {
		if (MediaScanService.isFinished()) {
			super.onBackPressed();
		} else {
			ConfirmDialog.newInstance(2).show(getSupportFragmentManager(), null);
		}
	}

	/** Stops the scan and closes the screen. */
	public void interruptScan() {
		MediaScanService.interrupt();
		finish();
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacks(this);
		super.onDestroy();
	}
}

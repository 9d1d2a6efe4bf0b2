package com.prisario.music;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.prisario.music.activity.MainActivity;
import com.prisario.music.activity.ScanMusicActivity;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.model.data.MusicManager;
import com.prisario.music.model.player.PlayManager;
import com.prisario.music.service.MediaScanService;
import com.prisario.music.util.Constants;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import media.music.musicplayer.R;

/**
 * Starts the app as the launcher does, with three songs on external storage put in by the app's
 * own scan: Alpha and Beta by Ann (albums First and Second) in Music/, and song3.mp3 without tags
 * in Other/. Started services run through pump().
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected MyApplication app;
	protected MainActivity activity;
	protected ActivityController<MainActivity> controller;
	private final Map<String, ServiceController<?>> services = new HashMap<>();

	@Before
	public void startApp() throws Exception {
		app = (MyApplication) RuntimeEnvironment.getApplication();
		// the lyrics folder is fixed when the app's classes load, so earlier tests' files stand there
		File[] lyrics = new File(Constants.LRC_DIR).listFiles();
		for (int i = 0; lyrics != null && i < lyrics.length; i++) {
			lyrics[i].delete();
		}
		song("Music/song1.mp3", "Alpha", "Ann", "First");
		song("Music/song2.mp3", "Beta", "Ann", "Second");
		song("Other/song3.mp3", null, null, null);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		scan();
	}

	/** A file on external storage, or in the lyrics folder for a path "lyrics/...". */
	protected static File file(String path, String text) throws Exception {
		File file = path.startsWith("lyrics/") ? new File(Constants.LRC_DIR, path.substring(7))
				: new File(Environment.getExternalStorageDirectory(), path);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(text.getBytes("UTF-8"));
		}
		return file;
	}

	/** An audio file with its tags (null: none) that the player can play for a minute. */
	protected static String song(String path, String title, String artist, String album) throws Exception {
		String full = file(path, "audio").getAbsolutePath();
		if (title != null) {
			ShadowMediaMetadataRetriever.addMetadata(full, MediaMetadataRetriever.METADATA_KEY_TITLE, title);
			ShadowMediaMetadataRetriever.addMetadata(full, MediaMetadataRetriever.METADATA_KEY_ARTIST, artist);
			ShadowMediaMetadataRetriever.addMetadata(full, MediaMetadataRetriever.METADATA_KEY_ALBUM, album);
		}
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(full), new ShadowMediaPlayer.MediaInfo(60000, 0));
		return full;
	}

	/** Scans through the menu's Scan entry and closes the scan screen when it is done. */
	protected void scan() throws Exception {
		click(R.id.slidingmenu_scan);
		controller.pause();
		ScanMusicActivity scan = Robolectric.buildActivity(ScanMusicActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		pump();
		waitFor(MediaScanService::isFinished);
		pump();
		scan.findViewById(R.id.scan_done).performClick();
		controller.resume();
		idle();
	}

	/** Runs the started services' commands, as the system would. */
	@SuppressWarnings("unchecked")
	protected void pump() throws Exception {
		idle();
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			String name = intent.getComponent().getClassName();
			ServiceController<?> service = services.get(name);
			if (service == null) {
				service = Robolectric.buildService((Class<Service>) Class.forName(name)).create();
				services.put(name, service);
			}
			service.withIntent(intent).startCommand(0, 0);
			idle();
		}
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets animations run: the host draws no frames by itself. */
	protected void frames() {
		Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 30; i++) {
			activity.getWindow().getDecorView().draw(canvas);
			shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
		}
	}

	/** The screen in the main container. */
	protected Fragment screen() {
		return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
	}

	/** A view of the latest dialog, else of the screen, else of the activity. */
	protected View view(int id) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
		if (view == null && screen() != null && screen().getView() != null) {
			view = screen().getView().findViewById(id);
		}
		return view != null ? view : activity.findViewById(id);
	}

	protected String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	protected void click(int id) throws Exception {
		view(id).performClick();
		pump();
	}

	protected static void waitFor(BooleanSupplier done) throws Exception {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			idle();
		}
	}

	protected MusicManager library() {
		return new MusicManager(app);
	}

	protected PlayManager queue() {
		return app.musicController.getPlayManager();
	}

	/** The row of a list at a position. */
	protected View row(int listId, int position) {
		ListView list = (ListView) view(listId);
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** The title shown in a list's row. */
	protected String title(int listId, int position) {
		return ((TextView) row(listId, position).findViewById(R.id.music_item_title)).getText().toString();
	}

	protected void clickItem(int listId, int position) throws Exception {
		ListView list = (ListView) view(listId);
		list.performItemClick(null, position, position);
		pump();
	}
}

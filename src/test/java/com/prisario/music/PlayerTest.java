/*
 * Checks the play bar controls and queue dialog, the lyrics screen with its by-name search and
 * folder browser, and the floating desktop lyric line. Songs are played by opening the local list
 * and clicking its first row, Alpha. Lyric files are written before playback so the lyrics screen
 * can find them.
 */
package com.prisario.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.prisario.music.activity.LrcBrowseActivity;
import com.prisario.music.activity.local.LrcFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;

import media.music.musicplayer.R;

/** Jobs 16 to 18: the play bar, the queue, the lyrics and the desktop lyric line. */
public class PlayerTest extends AppTest {
	private void playAlpha() throws Exception {
		click(R.id.main_info_local);
		clickItem(R.id.music_list, 0);
	}

	@Test
	public void playBarAndQueueDialog() throws Exception {
		playAlpha();
		assertEquals("Alpha", text(R.id.play_bar_title));
		assertEquals("Pause", text(R.id.play_bar_play_word));
		// The play word is tapped with dispatched touch events rather than performClick, so the
		// touch has to reach it through its parent views.
		tap(view(R.id.play_bar_play_word));
		assertFalse(app.musicController.getPlayer().isPlaying());
		assertEquals("Play", text(R.id.play_bar_play_word));
		click(R.id.play_bar_play);
		assertTrue(app.musicController.getPlayer().isPlaying());
		click(R.id.play_bar_next);
		assertEquals("Beta", text(R.id.play_bar_title));

		click(R.id.play_bar_queue);
		// The title shows the play mode and the queue size. Playing from the local list queued all
		// three songs.
		assertEquals("Repeat all (3)", text(R.id.current_list_title));
		clickItem(R.id.current_list_listview, 2);
		assertEquals("song3", text(R.id.play_bar_title));
		// Removing row 0 leaves two songs, and one click on the mode button moves from Repeat all
		// to Shuffle.
		row(R.id.current_list_listview, 0).findViewById(R.id.current_list_remove).performClick();
		pump();
		assertEquals(2, ((ListView) view(R.id.current_list_listview)).getCount());
		click(R.id.current_list_mode);
		assertEquals("Shuffle (2)", text(R.id.current_list_title));
		// Clearing asks for confirmation. After OK the queue is empty, nothing is current or
		// playing, and the dialog is closed.
		click(R.id.current_list_delete);
		click(R.id.dialog_button_ok);
		assertTrue(queue().getMusicList().isEmpty());
		assertNull(queue().getCurrentMusic());
		assertFalse(app.musicController.getPlayer().isPlaying());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void lyricsShowAndAreFoundByNameOrPickedFromFolders() throws Exception {
		// The lines show in time order: Hello at 1000 ms, then World at both 2500 ms and 3000 ms
		// from the line with two tags. The [ti:] line has no time tag, so it adds no text.
		file("lyrics/song1.lrc", "[ti:Alpha]\n[00:01.00]Hello\n[00:02.50][00:03.00]World");
		// The search below must list exactly two files, one of them Alpha live.lrc, and the test
		// does not rely on their order.
		file("lyrics/Alpha live.lrc", "[00:01.00]Live");
		file("lyrics/other.lrc", "[00:01.00]Other");
		file("words/picked.lrc", "[00:01.00]Picked");
		playAlpha();
		click(R.id.play_bar);
		assertTrue(screen() instanceof LrcFragment);
		assertEquals("Hello\nWorld\nWorld", text(R.id.lrc_text));

		click(R.id.lrc_search);
		ListView found = (ListView) view(R.id.lrc_search_list);
		assertEquals(2, found.getCount());
		int live = found.getItemAtPosition(0).toString().endsWith("Alpha live.lrc") ? 0 : 1;
		clickItem(R.id.lrc_search_list, live);
		assertEquals("Live", text(R.id.lrc_text));

		click(R.id.lrc_search);
		// OK on the search dialog starts the lyrics browser, which is caught as the next started
		// activity.
		click(R.id.dialog_button_ok);
		Intent browse = shadowOf(activity).getNextStartedActivity();
		LrcBrowseActivity browser = Robolectric.buildActivity(LrcBrowseActivity.class, browse).setup().get();
		ListView folders = (ListView) ((ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0);
		// Folders are listed with a trailing separator and files by bare name. Choosing a file
		// finishes the browser.
		pickNamed(folders, "words" + File.separator);
		pickNamed(folders, "picked.lrc");
		assertTrue(browser.isFinishing());
		// The picked lyrics show once the main activity resumes.
		controller.pause().resume();
		idle();
		assertEquals("Picked", text(R.id.lrc_text));
	}

	/** A finger's tap on the middle of a view, as the screen hands it on. */
	private void tap(View view) throws Exception {
		// Aims at the view's centre in window coordinates and sends the touch to the decor view,
		// so the window routes it as it would a finger.
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f;
		float y = at[1] + view.getHeight() / 2f;
		long time = SystemClock.uptimeMillis();
		View screen = activity.getWindow().getDecorView();
		screen.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
		screen.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
		pump();
	}

	/**
	 * Clicks the first row whose item equals the name, or fails the test.
	 */
	private static void pickNamed(ListView list, String name) {
		for (int i = 0; i < list.getCount(); i++) {
			if (name.equals(list.getItemAtPosition(i))) {
				list.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError(name + " not listed");
	}

	@Test
	public void deskLyricLineShowsWhilePlayingUntilSwitchedOff() throws Exception {
		// A line at 0 ms, so the floating line shows Hello as soon as playback starts.
		file("lyrics/song1.lrc", "[00:00.00]Hello");
		((ToggleButton) activity.findViewById(R.id.slidingmenu_desk_lrc_toggle)).setChecked(true);
		playAlpha();
		WindowManager windows = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
		TextView line = null;
		// The floating line is found among the views the host window manager holds, as a TextView
		// showing Hello.
		for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
			if (view instanceof TextView && "Hello".equals(((TextView) view).getText().toString())) {
				line = (TextView) view;
			}
		}
		assertTrue(line != null && line.isAttachedToWindow());
		((ToggleButton) activity.findViewById(R.id.slidingmenu_desk_lrc_toggle)).setChecked(false);
		idle();
		assertFalse(line.isAttachedToWindow());
	}
}

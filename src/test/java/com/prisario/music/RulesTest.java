/*
 * Checks the rules that the screens rest on, mostly straight against the song library and the play
 * queue. Negative set ids choose built-in sets, and the expected titles show which songs each id
 * selects. The last two tests go through the screens: the sleep timer dialog, which reports by
 * toast, and the lyric search list.
 */
package com.prisario.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.data.MusicManager;
import com.prisario.music.model.player.PlayManager;
import com.prisario.music.model.player.PlayMode;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import media.music.musicplayer.R;

/** The rules the jobs rest on. */
public class RulesTest extends AppTest {
	/**
	 * Wraps id and name in a set with count 0 and joins the titles with commas, in the order the
	 * library returns them; no songs gives an empty string.
	 */
	private String titles(int id, String name) {
		List<String> titles = new ArrayList<>();
		for (Music music : library().getMusicList(new MusicSet(id, name, 0))) {
			titles.add(music.getTitle());
		}
		return String.join(",", titles);
	}

	@Test
	public void setIdsSelectTheirSongs() throws Exception {
		MusicManager library = library();
		// Two levels up from song 3's file, then Old/old.mp3, so this song sits in another folder
		// than song3 and the -6 check leaves it out.
		String old = new File(new File(library.getMusic(3).getPath()).getParentFile().getParent(), "Old/old.mp3").getPath();
		// Eight days back (8 × 86400000 ms), so the recently added set -3 drops it while all songs
		// (-1) keeps it.
		library.saveMusic(new Music(0, "Old", "Zed", "Past", old, 0, 0, null, System.currentTimeMillis() - 8 * 86400000L));
		library.addRecentPlay(2);
		// The pause gives the two plays distinct times, so the order of the recent play list (-2)
		// is fixed.
		Thread.sleep(5);
		library.addRecentPlay(1);
		assertEquals("Alpha,Beta,Old,song3", titles(-1, null));
		assertEquals("Alpha,Beta", titles(-2, null));
		assertFalse(titles(-3, null).contains("Old"));
		assertEquals(3, library.getMusicCount(-3));
		assertEquals("Alpha,Beta", titles(-4, "Ann"));
		assertEquals("Beta", titles(-5, "Second"));
		assertEquals("song3", titles(-6, new File(library.getMusic(3).getPath()).getParent()));
		// The folder list holds one song, yet the count for -6 is 3, so count and list measure
		// different things for this id.
		assertEquals(3, library.getMusicCount(-6));
	}

	@Test
	public void playlistAddsRefuseSongsAlreadyIn() {
		MusicManager library = library();
		MusicSet road = library.createPlaylist("Road");
		assertTrue(library.addMusicToPlaylist(1, road.getId()));
		// A song already in the playlist is refused with false.
		assertFalse(library.addMusicToPlaylist(1, road.getId()));
		assertTrue(library.addSetToPlaylist(new MusicSet(-4, "Ann", 0), road));
		// Adding a whole set gives false once every song of it is in; a count of 2 means song 1
		// was one of Ann's two.
		assertFalse(library.addSetToPlaylist(new MusicSet(-4, "Ann", 0), road));
		assertEquals(2, library.getMusicCount(road.getId()));
		library.addMusicToPlaylist(3, 1);
		// With song 3 in playlist 1, the false form returns two songs and the true form three.
		assertEquals(2, library.getMusicList(false).size());
		assertEquals(3, library.getMusicList(true).size());
	}

	@Test
	public void recentPlayRemovesOneSong() {
		MusicManager library = library();
		library.addRecentPlay(1);
		library.addRecentPlay(2);
		library.addRecentPlay(3);
		library.removeFromDefaultList(2, 0);
		// The replace makes either order of the two remaining songs pass, since only the removal
		// of song 2 is checked.
		assertEquals("Alpha,song3", titles(-2, null).replace("song3,Alpha", "Alpha,song3"));
	}

	@Test
	public void playModesOrderTheQueue() {
		PlayManager queue = queue();
		PlayMode mode = queue.getPlayMode();
		List<Music> all = library().getMusicList(new MusicSet(-1));
		queue.setQueue(new MusicSet(-1), all);
		queue.setCurrentMusic(all.get(2));
		// Mode 1 starts here; from the last of three songs, getNext(true) wraps to the first.
		assertEquals(1, mode.getMode());
		assertEquals(all.get(0), queue.getNext(true));
		mode.switchMode();
		assertEquals(PlayMode.SHUFFLE, mode.getMode());
		for (int i = 0; i < 20; i++) {
			// Twenty shuffle draws never return the current song.
			assertNotEquals(all.get(2), queue.getNext(false));
		}
		mode.switchMode();
		assertEquals(0, mode.getMode());
		// In mode 0, getNext(true) repeats the current song, while getNext(false) still moves on
		// and wraps to the first.
		assertEquals(all.get(2), queue.getNext(true));
		assertEquals(all.get(0), queue.getNext(false));
		assertTrue(queue.remove(all.get(2)));
		// Removing the current song makes the first song current.
		assertEquals(all.get(0), queue.getCurrentMusic());
		// Here remove gives false for a song that is in the queue but not current.
		assertFalse(queue.remove(all.get(1)));
	}

	private String sleep(int choice, String custom) throws Exception {
		click(R.id.slidingmenu_sleep);
		((ViewGroup) view(R.id.sleep_item_container)).getChildAt(choice * 2).findViewById(R.id.sleep_item_checkbox)
				.performClick();
		((EditText) view(R.id.sleep_item_edittext)).setText(custom);
		click(R.id.dialog_button_ok);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void sleepTimerTakesAPresetCustomMinutesOrOff() throws Exception {
		// Preset 3 gives 60 minutes and ignores the text; choice 5 takes the typed text, and
		// "soon", not a number, falls back to 10 minutes; choice 6 turns the timer off.
		assertEquals("Music stops in 60 minutes", sleep(3, "5"));
		assertEquals("Music stops in 10 minutes", sleep(5, "soon"));
		assertEquals("Sleep timer off", sleep(6, "5"));
		// One second on the main looper lets the remaining time label update.
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		assertEquals("Off", text(R.id.slidingmenu_sleep_surplus_time));
	}

	@Test
	public void lyricSearchMatchesTitleOrFileNameInLrcFiles() throws Exception {
		file("lyrics/ALPHA.LRC", "x");
		file("lyrics/song1 remix.lrc", "x");
		file("lyrics/alpha.txt", "x");
		file("lyrics/beta.lrc", "x");
		click(R.id.main_info_local);
		clickItem(R.id.music_list, 0);
		click(R.id.play_bar);
		click(R.id.lrc_search);
		// Two matches: ALPHA.LRC by title, whatever the case, and "song1 remix.lrc" by file name;
		// alpha.txt lacks the .lrc ending and beta.lrc fits neither.
		assertEquals(2, ((ListView) view(R.id.lrc_search_list)).getCount());
	}
}

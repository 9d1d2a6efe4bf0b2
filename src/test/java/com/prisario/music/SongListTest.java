/*
 * Checks the screens that list the songs of a set: tapping a song, the shuffle bar, the artist and
 * folder lists, adding to a playlist and search. Each test starts from a home screen button and
 * then reads the player queue and the library. Row highlights come from the queue's current song,
 * so they follow playback and survive reopening the screen.
 */
package com.prisario.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.prisario.music.activity.local.AlbumMusicFragment;
import com.prisario.music.activity.local.MusicSetFragment;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.player.PlayMode;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import media.music.musicplayer.R;

/** Jobs 4 to 8: the songs of a set. */
public class SongListTest extends AppTest {
	private int background(int position) {
		// Assumes each row's background is a ColorDrawable; an unselected row reads color 0.
		return ((ColorDrawable) row(R.id.music_list, position).getBackground()).getColor();
	}

	@Test
	public void tappedSongPlaysInItsSetAndItsRowFollows() throws Exception {
		click(R.id.main_info_local);
		// Tapping row 1 queues the whole set -1, all three songs, and starts on Beta.
		clickItem(R.id.music_list, 1);
		assertEquals("Beta", queue().getCurrentMusic().getTitle());
		assertEquals(-1, queue().getMusicSet().getId());
		assertEquals(3, queue().getMusicList().size());
		assertTrue(app.musicController.getPlayer().isPlaying());
		int selected = activity.getResources().getColor(R.color.music_list_item_selected);
		assertEquals(selected, background(1));
		click(R.id.play_bar_next);
		assertEquals(selected, background(2));
		// Next moves the highlight to row 2 and clears row 1.
		assertEquals(0, background(1));
		activity.back();
		pump();
		click(R.id.main_info_local);
		// On reopening, the highlight is still on row 2, since it is drawn from the current song
		// and not from the last tap.
		assertEquals(selected, background(2));
	}

	@Test
	public void shuffleBarPlaysTheSetAtRandom() throws Exception {
		click(R.id.main_info_recent_add);
		// The shuffle bar switches the mode to SHUFFLE, queues this screen's set (-3) and starts
		// playing.
		click(R.id.local_mode_layout);
		assertEquals(PlayMode.SHUFFLE, queue().getPlayMode().getMode());
		assertEquals(-3, queue().getMusicSet().getId());
		assertNotNull(queue().getCurrentMusic());
		assertTrue(app.musicController.getPlayer().isPlaying());
	}

	@Test
	public void setListsOpenTheirSongsAndAddThemToAPlaylist() throws Exception {
		click(R.id.main_info_local);
		((ViewPager) view(R.id.pager)).setCurrentItem(1);
		// Page 1 of the pager is the artist list; pump lets it lay out before its rows are read.
		pump();
		// The artist list is read from the second child fragment of the current screen.
		ListView artists = (ListView) screen().getChildFragmentManager().getFragments().get(1).getView()
				.findViewById(R.id.music_list);
		assertEquals(2, artists.getCount());
		assertEquals("Ann", ((MusicSet) artists.getItemAtPosition(0)).getName());
		artists.getChildAt(0).findViewById(R.id.music_item_menu).performClick();
		pump();
		// Entry 0 of the add list is playlist 1, which now holds both of Ann's songs.
		clickItem(R.id.music_add_listview, 0);
		assertEquals(2, library().getMusicCount(1));

		activity.back();
		pump();
		click(R.id.main_info_folder);
		assertEquals("Music", title(R.id.music_list, 0));
		// The folder row shows its song count behind two leading spaces.
		assertEquals("  2 songs", ((TextView) row(R.id.music_list, 0).findViewById(R.id.music_item_title_des)).getText().toString());
		clickItem(R.id.music_list, 1);
		assertTrue(screen() instanceof AlbumMusicFragment);
		assertEquals("1 songs", text(R.id.musicset_count));
		click(R.id.musicset_add);
		clickItem(R.id.music_add_listview, 0);
		// Adding the one-song album brings playlist 1 to three songs.
		assertEquals(3, library().getMusicCount(1));
	}

	@Test
	public void playlistAddsSongsThatAreNotInItYet() throws Exception {
		// Playlist 1 starts with song 1, so its picker row must come up disabled.
		library().addMusicToPlaylist(1, 1);
		click(R.id.main_info_favourite);
		// Playing from the playlist makes it the queue, which later checks expect to grow.
		clickItem(R.id.music_list, 0);
		assertTrue(view(R.id.main_info_search_word).isShown());
		click(R.id.main_info_search);
		((CheckBox) row(R.id.music_list, 2).findViewById(R.id.music_item_checkbox)).setChecked(true);
		click(R.id.dialog_button_cancel);
		assertTrue(screen() instanceof MusicSetFragment);
		// Cancel drops the ticked song and leaves the playlist as it was.
		assertEquals(1, library().getMusicCount(1));
		click(R.id.main_info_search);
		assertFalse(row(R.id.music_list, 0).findViewById(R.id.music_item_checkbox).isEnabled());
		((CheckBox) row(R.id.music_list, 2).findViewById(R.id.music_item_checkbox)).setChecked(true);
		click(R.id.dialog_button_ok);
		// Polls until the playlist screen is back before reading counts.
		waitFor(() -> screen() instanceof MusicSetFragment);
		pump();
		assertEquals(2, library().getMusicCount(1));
		// The queue, the library and the list all gain the added song.
		assertEquals(2, queue().getMusicList().size());
		assertEquals(2, ((ListView) view(R.id.music_list)).getCount());
	}

	@Test
	public void searchNarrowsSongsAndAResultPlaysWithItsMenu() throws Exception {
		click(R.id.main_info_search);
		((EditText) view(R.id.search_edit)).setText("ANN");
		// Search ignores case: "ANN" matches Ann's two songs and "bet" only Beta.
		assertEquals(2, ((ListView) view(R.id.music_list)).getCount());
		((EditText) view(R.id.search_edit)).setText("bet");
		assertEquals(1, ((ListView) view(R.id.music_list)).getCount());
		clickItem(R.id.music_list, 0);
		assertEquals("Beta", queue().getCurrentMusic().getTitle());
		row(R.id.music_list, 0).findViewById(R.id.music_item_menu).performClick();
		pump();
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.music_menu_grid));
	}
}

/*
 * Drives the playlists screen from create to rename to delete, checking the saved playlists in the
 * library and the rows on screen at each step. Row 0 opens the name dialog while there are no
 * playlists, and each row's menu button opens the rename and delete choices.
 */
package com.prisario.music;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import media.music.musicplayer.R;

/** Job 15: the playlists screen. */
public class PlaylistTest extends AppTest {
	/**
	 * Fills the name field and presses OK, so a name dialog must already be open.
	 */
	private void name(String name) throws Exception {
		((EditText) view(R.id.new_playlist_edittext)).setText(name);
		click(R.id.dialog_button_ok);
	}

	@Test
	public void createsRenamesAndDeletesRefusingAnEmptyName() throws Exception {
		click(R.id.main_info_playlist);
		ListView list = (ListView) view(R.id.music_list);
		clickItem(R.id.music_list, 0);
		// A name of only spaces counts as empty: a toast appears and nothing is saved.
		name("  ");
		assertEquals("Please enter a name", ShadowToast.getTextOfLatestToast());
		assertEquals(0, library().getPlaylists(false).size());
		name("Road");
		// Two rows: the new playlist and the one row the list had before.
		assertEquals(2, list.getCount());
		assertEquals("Road", title(R.id.music_list, 0));

		row(R.id.music_list, 0).findViewById(R.id.music_item_menu).performClick();
		pump();
		click(R.id.playlist_opration_rename);
		// The rename dialog opens with the current name filled in.
		assertEquals("Road", text(R.id.new_playlist_edittext));
		name("Trip");
		assertEquals("Trip", library().getPlaylists(false).get(0).getName());
		assertEquals("Trip", title(R.id.music_list, 0));

		row(R.id.music_list, 0).findViewById(R.id.music_item_menu).performClick();
		pump();
		click(R.id.playlist_opration_delete);
		assertEquals(0, library().getPlaylists(false).size());
		// Back to the single row the list showed with no playlists.
		assertEquals(1, list.getCount());
	}
}

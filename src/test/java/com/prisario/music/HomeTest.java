/*
 * Checks the home screen: the counts on its tiles and playlist slots after library changes, that
 * each tile opens its screen and Back returns home, that the menu button opens the drawer, and
 * that an empty slot creates a playlist. The tests build on the three scanned songs and refresh
 * the home screen by pausing and resuming the activity.
 */
package com.prisario.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.prisario.music.activity.local.LocalFragment;
import com.prisario.music.activity.local.LocalMusicFragment;
import com.prisario.music.activity.local.MainFragment;
import com.prisario.music.activity.local.PlaylistListFragment;
import com.prisario.music.entity.MusicSet;

import org.junit.Test;

import media.music.musicplayer.R;

/** Jobs 1 to 3: the home screen. */
public class HomeTest extends AppTest {
	/**
	 * Reads the count text shown inside the tile with the given id.
	 */
	private String tile(int id) {
		return ((TextView) view(id).findViewById(R.id.main_item_extra)).getText().toString();
	}

	private View slot(int index) {
		return ((ViewGroup) view(R.id.main_info_playlist_container)).getChildAt(index);
	}

	private String slotName(int index) {
		return ((TextView) slot(index).findViewById(R.id.main_item_name)).getText().toString();
	}

	@Test
	public void tilesAndSlotsCountTheLibrary() throws Exception {
		MusicSet mix = library().createPlaylist("Mix");
		library().addMusicToPlaylist(1, mix.getId());
		library().addMusicToPlaylist(2, mix.getId());
		// Playlist id 1 is the set the Favourites tile counts, as the assertion on that tile below
		// expects.
		library().addMusicToPlaylist(3, 1);
		library().addRecentPlay(2);
		// Pausing and resuming makes the home screen reload its counts from the library.
		controller.pause().resume();
		idle();
		assertEquals("3 songs", tile(R.id.main_info_local));
		assertEquals("1 songs", tile(R.id.main_info_recent_play));
		// Two folders because the songs sit in Music/ and Other/.
		assertEquals("2 folders", tile(R.id.main_info_folder));
		assertEquals("1 songs", tile(R.id.main_info_favourite));
		// All three songs were added by the scan in startApp.
		assertEquals("3 songs", tile(R.id.main_info_recent_add));
		assertEquals("0", tile(R.id.main_info_appwall));
		assertEquals("2", text(R.id.main_info_playlist_count));
		assertEquals("Mix", slotName(0));
		assertEquals("2 songs", ((TextView) slot(0).findViewById(R.id.main_item_extra)).getText().toString());
		// After the last playlist comes one visible empty slot for a new playlist, and the slots
		// beyond it are hidden.
		assertEquals("", slotName(1));
		assertEquals(View.VISIBLE, slot(1).getVisibility());
		assertEquals(View.INVISIBLE, slot(2).getVisibility());
	}

	/**
	 * Opens a tile's screen and checks its class and, when given, its title. Back must then return
	 * to the home fragment, so each call starts and ends at home.
	 */
	private void opens(int tile, Class<?> screen, String title) throws Exception {
		click(tile);
		assertEquals(screen, screen().getClass());
		if (title != null) {
			assertEquals(title, text(R.id.main_info_title));
		}
		activity.onBackPressed();
		pump();
		assertTrue(screen() instanceof MainFragment);
	}

	@Test
	public void tilesOpenTheirScreens() throws Exception {
		opens(R.id.main_info_local, LocalFragment.class, null);
		opens(R.id.main_info_recent_play, com.prisario.music.activity.local.MusicSetFragment.class, "Recently played");
		opens(R.id.main_info_folder, com.prisario.music.activity.local.MusicSetListFragment.class, "Folders");
		opens(R.id.main_info_favourite, com.prisario.music.activity.local.MusicSetFragment.class, "Favourites");
		opens(R.id.main_info_recent_add, com.prisario.music.activity.local.MusicSetFragment.class, "Recently added");
		opens(R.id.main_info_playlist, PlaylistListFragment.class, "Playlists");
		opens(R.id.main_info_search, LocalMusicFragment.class, null);
		DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.main_drawer);
		click(R.id.main_info_menu);
		// The host draws no frames by itself, so frames() lets the drawer's slide finish before
		// its state is read.
		frames();
		assertTrue(drawer.isDrawerOpen(GravityCompat.START));
		activity.onBackPressed();
		frames();
		assertFalse(drawer.isDrawerOpen(GravityCompat.START));
		assertTrue(screen() instanceof MainFragment);
	}

	@Test
	public void newSlotCreatesAPlaylistThatItsSlotOpens() throws Exception {
		// With no playlists yet, slot 0 is the empty slot, and clicking it opens the new-playlist
		// dialog.
		slot(0).performClick();
		pump();
		((EditText) view(R.id.new_playlist_edittext)).setText("Road");
		click(R.id.dialog_button_ok);
		// The new playlist takes slot 0 and the empty slot moves to 1.
		assertEquals("Road", slotName(0));
		assertEquals("", slotName(1));
		// A filled slot opens that playlist's screen, titled with its name.
		slot(0).performClick();
		pump();
		assertEquals("Road", text(R.id.main_info_title));
	}
}

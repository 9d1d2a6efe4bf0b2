/*
 * Checks each entry of the song menu on the all-songs list: add to playlist, ringtone, details and
 * edit, share, remove, and delete file. Entries are found by their string resource id inside the
 * menu dialog and clicked through the grid, and each test then checks the library, the queue, the
 * list on screen or a toast.
 */
package com.prisario.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import media.music.musicplayer.R;

/** Jobs 9 to 14: the song menu and its dialogs, on the all-songs list (Alpha, Beta, song3). */
public class SongMenuTest extends AppTest {
	private Music song(int position) {
		// Reads the song object behind a row, so paths and ids come from the data and not from
		// screen text.
		return (Music) ((ListView) view(R.id.music_list)).getItemAtPosition(position);
	}

	private void menu(int position, int entry) throws Exception {
		row(R.id.music_list, position).findViewById(R.id.music_item_menu).performClick();
		pump();
		View item = ShadowDialog.getLatestDialog().findViewById(entry);
		GridView grid = (GridView) view(R.id.music_menu_grid);
		// The click goes through the grid's item handler at the entry's own position; a plain view
		// click would skip it.
		grid.performItemClick(item, grid.getPositionForView(item), 0);
		// The second pump lets the chosen entry's dialog or toast appear.
		pump();
	}

	@Test
	public void addsToAPlaylistAndToANewOne() throws Exception {
		click(R.id.main_info_local);
		menu(0, R.string.dlg_add);
		clickItem(R.id.music_add_listview, 0);
		assertEquals("Added to playlist", ShadowToast.getTextOfLatestToast());
		menu(0, R.string.dlg_add);
		clickItem(R.id.music_add_listview, 0);
		// The same song a second time is refused with a toast.
		assertEquals("Already in the playlist", ShadowToast.getTextOfLatestToast());
		menu(0, R.string.dlg_add);
		// Entry 1 of the add list asks for a new playlist name; the new playlist starts with the
		// song.
		clickItem(R.id.music_add_listview, 1);
		((EditText) view(R.id.new_playlist_edittext)).setText("Road");
		click(R.id.dialog_button_ok);
		MusicSet road = library().getPlaylists(false).get(0);
		assertEquals("Road", road.getName());
		assertEquals("Alpha", library().getMusicList(road).get(0).getTitle());
	}

	@Test
	public void setsTheSongAsRingtone() throws Exception {
		click(R.id.main_info_local);
		menu(1, R.string.dlg_ringtone);
		assertEquals("Ringtone set", ShadowToast.getTextOfLatestToast());
		// The default ringtone becomes the song file's file URI.
		assertEquals(Uri.fromFile(new File(song(1).getPath())),
				RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));
	}

	@Test
	public void detailsOpenTheEditorWhichSavesAndShows() throws Exception {
		click(R.id.main_info_local);
		menu(0, R.string.dlg_song_detail);
		assertEquals("Ann", text(R.id.tv_music_detail_artist));
		assertEquals(song(0).getPath(), text(R.id.tv_music_detail_path));
		// OK on the details dialog opens the editor, filled with the current title.
		click(R.id.dialog_button_ok);
		assertEquals("Alpha", text(R.id.music_edit_name));
		((EditText) view(R.id.music_edit_name)).setText(" Aleph ");
		((EditText) view(R.id.music_edit_artist)).setText("Bob");
		click(R.id.dialog_button_ok);
		assertEquals("Bob", library().getMusic(song(0).getId()).getArtist());
		// The name is saved trimmed, and the row shows the new title.
		assertEquals("Aleph", title(R.id.music_list, 0));
	}

	@Test
	public void sharesTheFile() throws Exception {
		click(R.id.main_info_local);
		menu(2, R.string.slidingmenu_share);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		// The started activity is a chooser that wraps the real ACTION_SEND intent.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(Uri.fromFile(new File(song(2).getPath())), share.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void removesOneOrAllFromAPlaylistAndRecentPlay() throws Exception {
		library().addMusicToPlaylist(1, 1);
		library().addMusicToPlaylist(2, 1);
		click(R.id.main_info_favourite);
		clickItem(R.id.music_list, 0);
		menu(1, R.string.dlg_remove);
		assertEquals(1, library().getMusicCount(1));
		// The playlist was the queue, so the queue loses the song as well.
		assertEquals(1, queue().getMusicList().size());
		assertEquals(1, ((ListView) view(R.id.music_list)).getCount());
		activity.back();
		pump();
		click(R.id.main_info_recent_play);
		// Recent play holds just the song played from the playlist.
		assertEquals(1, ((ListView) view(R.id.music_list)).getCount());
		menu(0, R.string.dlg_remove_all);
		assertEquals(0, library().getMusicCount(-2));
		assertEquals(0, ((ListView) view(R.id.music_list)).getCount());
		// An empty list shows the empty layout.
		assertEquals(View.VISIBLE, view(R.id.music_empty_layout).getVisibility());
	}

	@Test
	public void deletesTheFileFromDiskLibraryAndQueue() throws Exception {
		click(R.id.main_info_local);
		// Playing row 0 queues the whole set, so the queue check means something.
		clickItem(R.id.music_list, 0);
		// Taken before deleting, as the rows shift afterwards.
		Music doomed = song(2);
		menu(2, R.string.dlg_delete_file);
		assertTrue(text(R.id.dialog_message).contains("song3"));
		click(R.id.dialog_button_ok);
		assertFalse(new File(doomed.getPath()).exists());
		assertEquals(2, library().getMusicCount(-1));
		assertFalse(queue().getMusicList().contains(doomed));
		assertEquals(2, ((ListView) view(R.id.music_list)).getCount());
	}
}

/*
 * Checks the side menu: the tags the scan stored and how the scan is cancelled, the sleep timer
 * stopping playback, the equalizer, skin and setting screens, and the share, store and exit
 * entries. Each screen the menu launches is caught as the next started intent and built by hand
 * with Robolectric, since the host does not start activities itself.
 */
package com.prisario.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.audiofx.Equalizer;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;

import com.prisario.music.activity.EqualizerActivity;
import com.prisario.music.activity.ScanMusicActivity;
import com.prisario.music.activity.SettingActivity;
import com.prisario.music.activity.SkinActivity;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.service.MediaScanService;
import com.prisario.music.service.MusicPlayService;
import com.prisario.music.util.Settings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import media.music.musicplayer.R;

/** Jobs 19 to 22: the menu. */
public class MoreMenuTest extends AppTest {
	@Test
	public void scanReadsTagsAndBackInterruptsIt() throws Exception {
		// Set -1 lists every song in scan order. The untagged file takes its base name as title
		// and Unknown as artist.
		List<Music> all = library().getMusicList(new MusicSet(-1));
		assertEquals("Alpha", all.get(0).getTitle());
		assertEquals("First", all.get(0).getAlbum());
		assertEquals("song3", all.get(2).getTitle());
		assertEquals("Unknown", all.get(2).getArtist());
		assertEquals(2, library().getMusicSetList(-4).size());
		assertEquals(3, library().getMusicSetList(-5).size());

		click(R.id.slidingmenu_scan);
		ScanMusicActivity scan = Robolectric.buildActivity(ScanMusicActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		// Back asks for confirmation in a dialog. Confirming finishes the scan screen before pump
		// runs the queued service command, and that scan then reports no songs found.
		scan.onBackPressed();
		idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok).performClick();
		assertTrue(scan.isFinishing());
		pump();
		// waitFor polls for up to about five seconds until the service reports it is finished.
		waitFor(MediaScanService::isFinished);
		assertEquals(0, MediaScanService.getFound());
	}

	@Test
	public void sleepTimerCountsDownAndStopsPlayback() throws Exception {
		click(R.id.slidingmenu_sleep);
		ViewGroup choices = (ViewGroup) view(R.id.sleep_item_container);
		assertTrue(((CheckBox) choices.getChildAt(4).findViewById(R.id.sleep_item_checkbox)).isChecked());
		// The test checks the eleventh choice and then types the minutes, 2, which the toast below
		// confirms.
		choices.getChildAt(10).findViewById(R.id.sleep_item_checkbox).performClick();
		((EditText) view(R.id.sleep_item_edittext)).setText("2");
		click(R.id.dialog_button_ok);
		assertEquals("Music stops in 2 minutes", ShadowToast.getTextOfLatestToast());
		// The remaining time is counted from the OK press, so it reads "02:00" (120 s) or already
		// "01:59" (119 s).
		assertTrue(text(R.id.slidingmenu_sleep_surplus_time).matches("0(1:59|2:00)"));
		click(R.id.main_info_local);
		clickItem(R.id.music_list, 0);
		// After 61 s, past the end of the one-minute first song, the player is still playing. Only
		// after 121 s in total, beyond the two-minute timer, has it stopped.
		shadowOf(Looper.getMainLooper()).idleFor(61, TimeUnit.SECONDS);
		assertTrue(app.musicController.getPlayer().isPlaying());
		shadowOf(Looper.getMainLooper()).idleFor(60, TimeUnit.SECONDS);
		assertFalse(app.musicController.getPlayer().isPlaying());
	}

	@Test
	public void equalizerSkinAndSettingsScreens() throws Exception {
		// the host's equalizer knows no level range or levels until they are set
		Equalizer eq = app.musicController.getEqualizer();
		eq.setParameter(new int[] { Equalizer.PARAM_LEVEL_RANGE }, new short[] { -1500, 1500 });
		for (short i = 0; i < eq.getNumberOfBands(); i++) {
			eq.setBandLevel(i, (short) 0);
		}
		click(R.id.slidingmenu_equalizer);
		EqualizerActivity equalizer = Robolectric.buildActivity(EqualizerActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		ViewGroup bands = (ViewGroup) ((ViewGroup) equalizer.findViewById(android.R.id.content)).getChildAt(0);
		// There are two children per band, and child 3 is taken as the seek bar of band 1.
		assertEquals(2 * eq.getNumberOfBands(), bands.getChildCount());
		SeekBar band = (SeekBar) bands.getChildAt(3);
		// Level 0 in the range -1500..1500 shows as progress 1500, so progress is the level plus
		// 1500. Setting the maximum, 3000, therefore stores level 1500.
		assertEquals(1500, band.getProgress());
		band.setProgress(band.getMax());
		assertEquals(1500, eq.getBandLevel((short) 1));

		click(R.id.slidingmenu_skin);
		SkinActivity skin = Robolectric.buildActivity(SkinActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		ViewGroup skins = (ViewGroup) ((ViewGroup) skin.findViewById(android.R.id.content)).getChildAt(0);
		// Picking a skin finishes the skin screen. The home screen applies the colour when it
		// resumes, hence the pause and resume.
		skins.getChildAt(1).performClick();
		assertTrue(skin.isFinishing());
		controller.pause().resume();
		assertEquals(((ColorDrawable) skins.getChildAt(1).getBackground()).getColor(),
				((ColorDrawable) activity.findViewById(R.id.main_root).getBackground()).getColor());

		click(R.id.slidingmenu_setting);
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		((ViewGroup) setting.findViewById(android.R.id.content)).getChildAt(0).performClick();
		assertTrue(new Settings(app).isDeskLrcShown());
	}

	@Test
	public void sharesTheAppOpensTheStoreAndExitsAfterAsking() throws Exception {
		click(R.id.slidingmenu_share);
		// The share entry starts a chooser, and the shared text sits in the intent it wraps.
		Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=media.music.musicplayer"));
		click(R.id.slidingmenu_removeads);
		// The remove-ads entry opens the store page of a different package from the one shared.
		assertEquals("market://details?id=media.plus.music.musicplayer",
				shadowOf(activity).getNextStartedActivity().getDataString());

		click(R.id.slidingmenu_exit);
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		// The negative button keeps the app open. The positive button finishes the activity and
		// stops the play service.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(activity.isFinishing());
		click(R.id.slidingmenu_exit);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());
		assertEquals(MusicPlayService.class.getName(),
				shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}
}

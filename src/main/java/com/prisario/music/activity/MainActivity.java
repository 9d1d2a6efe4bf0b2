/*
 * Hosts the screens and keeps the play bar in step with the player. It stores itself in
 * app.mainActivity so MyApplication.exit can finish it, and it joins app.playStateListeners to
 * follow song and playing-state changes. onDestroy undoes both steps. Play bar buttons send
 * actions to MusicPlayService or open the queue dialog, and a tap elsewhere on the bar opens the
 * lyrics screen. Screens are swapped in main_container and kept on the back stack.
 */
package com.prisario.music.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.activity.base.PlayStateListener;
import com.prisario.music.activity.local.LrcFragment;
import com.prisario.music.activity.local.MainFragment;
import com.prisario.music.activity.local.MoreFragment;
import com.prisario.music.dialog.CurrentListDialog;
import com.prisario.music.entity.Music;
import com.prisario.music.model.player.MusicController;
import com.prisario.music.service.MusicPlayService;
import com.prisario.music.util.Settings;

import java.util.ArrayList;

import media.music.musicplayer.R;

/**
 * The start: screens in a container (MainFragment first), the menu (MoreFragment) in a drawer and
 * the play bar below.
 */
public final class MainActivity extends FragmentActivity implements View.OnClickListener, PlayStateListener {
	private MyApplication app;
	private DrawerLayout drawer;
	private TextView titleView;
	private TextView artistView;
	private ImageView playButton;
	private TextView playWord;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		app = (MyApplication) getApplication();
		app.mainActivity = this;
		drawer = (DrawerLayout) findViewById(R.id.main_drawer);
		titleView = (TextView) findViewById(R.id.play_bar_title);
		artistView = (TextView) findViewById(R.id.play_bar_artist);
		playButton = (ImageView) findViewById(R.id.play_bar_play);
		playButton.setOnClickListener(this);
		playWord = (TextView) findViewById(R.id.play_bar_play_word);
		findViewById(R.id.play_bar_next).setOnClickListener(this);
		findViewById(R.id.play_bar_queue).setOnClickListener(this);
		findViewById(R.id.play_bar).setOnClickListener(this);
		// Fragments are added only on the first creation; after a recreate the fragment manager
		// restores them, and adding again would stack second copies.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.main_container, new MainFragment())
					.add(R.id.main_menu, new MoreFragment()).commit();
		}
		MusicController controller = app.musicController;
		// The bar is filled from the controller's current state first, because a listener hears
		// only of later changes.
		onCurrentMusicChanged(controller.getPlayManager().getCurrentMusic());
		onPlayingChanged(controller.getPlayer().isPlaying());
		// Removed again in onDestroy, so the shared list does not keep this activity after it is
		// gone.
		app.playStateListeners.add(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The skin is read on every resume, so a colour picked in SkinActivity shows on return.
		findViewById(R.id.main_root).setBackgroundColor(new Settings(this).getSkin());
	}

	@Override
	protected void onDestroy() {
		app.playStateListeners.remove(this);
		// The reference is cleared only if it still points here, so another instance that has set
		// itself stays reachable by exit().
		if (app.mainActivity == this) {
			app.mainActivity = null;
		}
		super.onDestroy();
	}

	/** Shows the screen in place of the current one; back returns. */
	public void showFragment(Fragment fragment) {
		// Kept on the back stack, so back() and the back key return to the previous screen.
		getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment)
				.addToBackStack(null).commit();
	}

	public void back() {
		getSupportFragmentManager().popBackStack();
	}

	public void openMenu() {
		drawer.openDrawer(GravityCompat.START);
	}

	public void closeMenu() {
		drawer.closeDrawer(GravityCompat.START);
	}

	@Override
	public void onBackPressed() {
		// With the drawer open, back only closes it.
		if (drawer.isDrawerOpen(GravityCompat.START)) {
			closeMenu();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.play_bar_play:
			MusicPlayService.sendAction(this, "music_action_play_pause");
			break;
		case R.id.play_bar_next:
			MusicPlayService.sendAction(this, "music_action_next");
			break;
		case R.id.play_bar_queue:
			new CurrentListDialog().show(getSupportFragmentManager(), null);
			break;
		// The play bar itself is the only other view given this listener.
		default:
			showFragment(new LrcFragment());
		}
	}

	@Override
	public void onCurrentMusicChanged(Music music) {
		// With no current song, the title shows the app name and the artist is blank.
		titleView.setText(music != null ? music.getTitle() : getString(R.string.app_name));
		artistView.setText(music != null ? music.getArtist() : "");
	}

	@Override
	public void onPlayingChanged(boolean isPlaying) {
		playButton.setImageResource(isPlaying ? R.drawable.play_bar_pause : R.drawable.play_bar_play);
		playWord.setText(isPlaying ? R.string.pause : R.string.play);
	}

	@Override
	public void onPlayListChanged(ArrayList musicList) {
	}

	@Override
	public void onPlayModeChanged(int mode) {
	}

	@Override
	public void onMusicListChanged() {
	}

	@Override
	public void onServiceChanged() {
	}
}

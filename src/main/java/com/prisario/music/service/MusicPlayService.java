/*
 * Runs as a started service on the main thread. onStartCommand routes each intent from the static
 * helpers by action, changes the PlayManager and MediaPlayer held by the application's
 * MusicController, and notifies every registered PlayStateListener through tell. playMusic is the
 * one path that loads a song: it records a recent play, reads the song's lyrics and refreshes the
 * listeners. A Handler drives a sleep timer that pauses playback and a half-second loop that keeps
 * a floating lyric line in step with the player.
 */
package com.prisario.music.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.activity.base.PlayStateListener;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.data.MusicManager;
import com.prisario.music.model.player.PlayManager;
import com.prisario.music.model.player.PlayMode;
import com.prisario.music.util.MusicUtils;
import com.prisario.music.util.Settings;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * Plays the queue of the application's PlayManager and tells the play-state listeners of each
 * change. Screens reach it through play(), sendAction() and sendMusicAction().
 */
public final class MusicPlayService extends Service implements MediaPlayer.OnCompletionListener,
		SharedPreferences.OnSharedPreferenceChangeListener {
	/**
	 * These are event codes for tell, each selecting one listener callback; any other value
	 * reaches onServiceChanged.
	 */
	private static final int CURRENT_MUSIC = 0;
	private static final int PLAY_LIST = 1;
	private static final int PLAYING = 2;
	private static final int PLAY_MODE = 3;
	private static final int MUSIC_LIST = 4;
	private static final int SERVICE = 5;
	/**
	 * Created during construction on the main thread, so the sleep and lyric tasks run there.
	 */
	private final Handler handler = new Handler();
	/**
	 * Kept as fields so removeCallbacks cancels the same Runnable instances that were posted; a
	 * fresh method reference would not match.
	 */
	private final Runnable sleepTask = this::pause;
	private final Runnable lrcTask = this::updateDeskLrc;
	private MyApplication app;
	private PlayManager playManager;
	private MediaPlayer player;
	private MusicManager musicManager;
	private Settings settings;
	/** The song in the player, null when it holds none. */
	private Music loaded;
	/**
	 * Lyric lines of the current song, keyed by milliseconds and compared with the player
	 * position.
	 */
	private TreeMap<Long, String> lrcLines = new TreeMap<Long, String>();
	private TextView lrcView;

	private static Intent intent(Context context, String action) {
		return new Intent(context, MusicPlayService.class).setAction(action);
	}

	/**
	 * Makes the set's songs the queue and plays the song; with no song only the queue is set.
	 */
	public static void play(Context context, MusicSet set, Music music) {
		// Only the set travels; the service reads its songs from the database again.
		context.startService(intent(context, "music_action_play").putExtra("set", set).putExtra("music", music));
	}

	public static void sendAction(Context context, String action) {
		context.startService(intent(context, action));
	}

	public static void sendAction(Context context, String action, int value) {
		context.startService(intent(context, action).putExtra("value", value));
	}

	public static void sendMusicAction(Context context, String action, Music music) {
		context.startService(intent(context, action).putExtra("music", music));
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The queue and player belong to the application, so they outlive this service.
		app = (MyApplication) getApplication();
		playManager = app.musicController.getPlayManager();
		player = app.musicController.getPlayer();
		player.setOnCompletionListener(this);
		musicManager = new MusicManager(this);
		settings = new Settings(this);
		// Registered so a change to the desk lyric setting shows or hides the line at once;
		// onDestroy unregisters it.
		settings.getPreferences().registerOnSharedPreferenceChangeListener(this);
		tell(SERVICE);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent or action changes nothing.
		String action = intent == null ? null : intent.getAction();
		if (action == null) {
			return START_NOT_STICKY;
		}
		Music current = playManager.getCurrentMusic();
		switch (action) {
		case "music_action_play":
			MusicSet set = (MusicSet) intent.getSerializableExtra("set");
			// A null music extra leaves only the queue changed, since playMusic returns on null.
			playManager.setQueue(set, musicManager.getMusicList(set));
			tell(PLAY_LIST);
			playMusic((Music) intent.getSerializableExtra("music"));
			break;
		case "music_action_play_pause":
			// Resumes with start only when the player still holds the current song. Otherwise it
			// loads the current song, or getNext's pick when nothing is current.
			if (player.isPlaying()) {
				pause();
			} else if (current != null && current.equals(loaded)) {
				player.start();
				playingChanged();
			} else {
				playMusic(current != null ? current : playManager.getNext(false));
			}
			break;
		case "music_action_next":
			playMusic(playManager.getNext(false));
			break;
		case "music_action_next_with_random":
			// Switches to shuffle before picking, so getNext returns a random other song.
			playManager.getPlayMode().setMode(PlayMode.SHUFFLE);
			tell(PLAY_MODE);
			playMusic(playManager.getNext(false));
			break;
		case "opraton_action_update_music_queue":
			// Rebuilds the queue from the same set, so songs deleted from the database drop out.
			playManager.setQueue(playManager.getMusicSet(), musicManager.getMusicList(playManager.getMusicSet()));
			tell(PLAY_LIST);
			tell(MUSIC_LIST);
			break;
		case "opraton_action_update_music":
			// Reloads the current song so edited tags show; a song gone from the library is left
			// as it was.
			Music edited = current == null ? null : musicManager.getMusic(current.getId());
			if (edited != null) {
				playManager.setCurrentMusic(edited);
				tell(CURRENT_MUSIC);
			}
			break;
		case "opraton_action_sleep":
			// Cancels any earlier timer first, so a value of 0 or less only cancels. For example,
			// 30 pauses after 30 × 60000 = 1,800,000 ms.
			handler.removeCallbacks(sleepTask);
			int minutes = intent.getIntExtra("value", 0);
			if (minutes > 0) {
				handler.postDelayed(sleepTask, minutes * 60000L);
			}
			break;
		case "music_action_clear":
			// Keeps the set but empties the list and the current song, then resets the player.
			playManager.setQueue(playManager.getMusicSet(), new ArrayList<Music>());
			playManager.setCurrentMusic(null);
			stopPlayer();
			tell(PLAY_LIST);
			tell(CURRENT_MUSIC);
			break;
		case "music_action_remove":
			// Captured before the removal so the replacement plays only if the removed song was
			// playing.
			boolean wasPlaying = player.isPlaying();
			if (playManager.remove((Music) intent.getSerializableExtra("music"))) {
				// the removed song was playing: the song that takes its place goes on
				if (wasPlaying && playManager.getCurrentMusic() != null) {
					playMusic(playManager.getCurrentMusic());
				} else {
					stopPlayer();
					tell(CURRENT_MUSIC);
				}
			}
			// Listeners are told even when the song was not in the queue.
			tell(PLAY_LIST);
			tell(MUSIC_LIST);
			break;
		default:
			Log.w("MusicPlayService", "unknown action " + action);
		}
		return START_NOT_STICKY;
	}

	private void playMusic(Music music) {
		// A null song, as getNext gives for an empty queue, changes nothing.
		if (music == null) {
			return;
		}
		// Set before loading, so a file that fails still stands as current with loaded null, and a
		// later play_pause tries it again.
		playManager.setCurrentMusic(music);
		try {
			// reset brings the player to idle from any state, as setDataSource needs. prepare then
			// loads synchronously on this thread.
			player.reset();
			player.setDataSource(music.getPath());
			player.prepare();
			player.start();
			loaded = music;
			// Only a successful start counts as a recent play.
			musicManager.addRecentPlay(music.getId());
		} catch (IOException | RuntimeException e) {
			Log.w("MusicPlayService", "can't play " + music.getPath(), e);
			loaded = null;
		}
		lrcLines = MusicUtils.readLrc(MusicUtils.getLrcPath(music.getPath()));
		tell(CURRENT_MUSIC);
		playingChanged();
	}

	private void pause() {
		// The player is paused only while playing, but listeners hear the state either way.
		if (player.isPlaying()) {
			player.pause();
		}
		playingChanged();
	}

	private void stopPlayer() {
		// Clearing loaded makes the next play_pause reload the song instead of calling start.
		player.reset();
		loaded = null;
		playingChanged();
	}

	/** Tells the listeners, and shows or hides the desktop lyric line with the playing state. */
	private void playingChanged() {
		tell(PLAYING);
		updateDeskLrc();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Passing true lets repeat-one restart the same song; an empty queue leaves the player
		// stopped.
		playMusic(playManager.getNext(true));
	}

	private void tell(int event) {
		// Iterates a copy, so a listener that registers or unregisters during its callback does
		// not disturb the loop.
		for (PlayStateListener listener : new ArrayList<PlayStateListener>(app.playStateListeners)) {
			switch (event) {
			case CURRENT_MUSIC:
				listener.onCurrentMusicChanged(playManager.getCurrentMusic());
				break;
			case PLAY_LIST:
				listener.onPlayListChanged(playManager.getMusicList());
				break;
			case PLAYING:
				listener.onPlayingChanged(player.isPlaying());
				break;
			case PLAY_MODE:
				listener.onPlayModeChanged(playManager.getPlayMode().getMode());
				break;
			case MUSIC_LIST:
				listener.onMusicListChanged();
				break;
			default:
				listener.onServiceChanged();
			}
		}
	}

	/**
	 * The desktop lyric line: shown while the setting is on and a song plays, with the line whose
	 * time has last passed, or the title where the song has no lyrics.
	 */
	private void updateDeskLrc() {
		// Cancels the pending tick first, so calls from several paths never leave two loops
		// running.
		handler.removeCallbacks(lrcTask);
		WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		// With the setting off or the player not playing, the overlay goes and no tick is posted,
		// which ends the loop.
		if (!settings.isDeskLrcShown() || !player.isPlaying()) {
			if (lrcView != null) {
				windowManager.removeView(lrcView);
				lrcView = null;
			}
			return;
		}
		if (lrcView == null) {
			lrcView = new TextView(this);
			lrcView.setTextColor(0xFFFFEB3B);
			lrcView.setBackgroundColor(0x99000000);
			lrcView.setGravity(Gravity.CENTER);
			lrcView.setTextSize(18);
			// Full width and as tall as the text, not focusable or touchable, so touches pass
			// through to what lies beneath.
			WindowManager.LayoutParams params = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_PHONE,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
					PixelFormat.TRANSLUCENT);
			params.gravity = Gravity.TOP;
			windowManager.addView(lrcView, params);
		}
		// floorEntry takes the last line at or before the position. With lines at 0 and 15000,
		// position 12000 shows the first.
		Map.Entry<Long, String> line = lrcLines.floorEntry((long) player.getCurrentPosition());
		lrcView.setText(line != null ? line.getValue() : playManager.getCurrentMusic().getTitle());
		handler.postDelayed(lrcTask, 500);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
		if (Settings.DESK_LRC.equals(key)) {
			updateDeskLrc();
		}
	}

	@Override
	public void onDestroy() {
		settings.getPreferences().unregisterOnSharedPreferenceChangeListener(this);
		// Drops the sleep and lyric tasks. stopPlayer then reaches updateDeskLrc with the player
		// stopped, which removes the overlay.
		handler.removeCallbacksAndMessages(null);
		stopPlayer();
		super.onDestroy();
		// The same SERVICE event as onCreate, so listeners can notice the service stopping.
		tell(SERVICE);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}

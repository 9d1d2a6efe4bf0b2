/*
 * A fragment that shows the player's current queue, with controls to switch the play mode, clear
 * the queue, close, and play a tapped track. onCreateView takes the queue and the current track
 * from the play manager, builds an adapter that reads them through package-visible fields, and
 * registers itself as a play-state listener. Current-track and queue callbacks replace those
 * fields and refresh the list; the other callbacks do nothing. The title is the mode name, and a
 * queue count is added to it whenever the mode value is not 0.
 */
package com.prisario.music.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.activity.base.PlayStateListener;
import com.prisario.music.entity.Music;
import com.prisario.music.model.player.PlayManager;
import com.prisario.music.service.MusicPlayService;

import java.util.ArrayList;

import media.music.musicplayer.R;

public final class CurrentListDialog extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener, PlayStateListener {
	/**
	 * Package-visible so that CurrentListAdapter can read them; onPlayListChanged replaces
	 * playlist, and the adapter sees the new list through this field.
	 */
	ArrayList playlist;
	Music currentMusic;
	private MyApplication app;
	private PlayManager playManager;
	private ListView listView;
	private TextView titleView;
	private TextView closeView;
	private TextView deleteView;
	private ImageView modeView;

	private CurrentListAdapter adapter;
	private String modeName;

	/**
	 * Index 0 is skipped along with -1 for a missing track, so a current track at the head of the
	 * queue never moves the list.
	 */
	private void scrollToCurrentMusic() {
		if (this.currentMusic == null) {
			return;
		}
		if (this.playlist != null) {
			int position = this.playlist.indexOf(this.currentMusic);
			if (position > 0) {
				this.listView.setSelection(position);
			}
		}
	}

	/**
	 * This updates the icon and the cached modeName before calling updateTitle, which reads
	 * modeName.
	 */
	private void updateModeIcon() {
		this.modeView.setImageResource(this.playManager.getPlayMode().getIconRes());
		this.modeName = this.activity.getString(this.playManager.getPlayMode().getNameRes());
		updateTitle();
	}

	private void updateTitle() {
		// Example: with 12 tracks and a nonzero mode, the title is modeName followed by the
		// music_queue string formatted with 12.
		if (this.playManager.getPlayMode().getMode() != 0) {
			this.titleView.setText(this.modeName
					+ getString(R.string.music_queue, new Object[] {
							Integer.valueOf(this.adapter.getCount())
					}));
		} else {
			this.titleView.setText(this.modeName);
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.main_fragment_current_list, null);
		this.listView = ((ListView) view
				.findViewById(R.id.current_list_listview));
		this.titleView = ((TextView) view.findViewById(R.id.current_list_title));
		this.closeView = ((TextView) view.findViewById(R.id.current_list_close));
		this.modeView = ((ImageView) view.findViewById(R.id.current_list_mode));
		this.deleteView = ((TextView) view
				.findViewById(R.id.current_list_delete));

		this.app = ((MyApplication) activity.getApplication());
		this.playManager = this.app.musicController.getPlayManager();
		this.playlist = this.playManager.getMusicList();
		this.currentMusic = this.playManager.getCurrentMusic();
		this.adapter = new CurrentListAdapter(this);
		this.listView.setAdapter(this.adapter);
		// This must run after the adapter is set, because updateTitle reads adapter.getCount().
		updateModeIcon();

		this.closeView.setOnClickListener(this);
		this.deleteView.setOnClickListener(this);
		this.modeView.setOnClickListener(this);
		this.listView.setOnItemClickListener(this);
		scrollToCurrentMusic();
		// Registered last; onDestroyView() removes it, and the null check there covers a view that
		// was never built.
		this.app.playStateListeners.add(this);
		return view;
	}

	@Override
	public final void onCurrentMusicChanged(Music music) {
		this.currentMusic = music;
		this.adapter.notifyDataSetChanged();
	}

	@Override
	public final void onPlayListChanged(ArrayList playlist) {
		// The field is replaced first, so the adapter count used by updateTitle and the scroll
		// already reflect the new queue.
		this.playlist = playlist;
		updateTitle();
		scrollToCurrentMusic();
		this.adapter.notifyDataSetChanged();
	}

	@Override
	public final void onPlayModeChanged(int mode) {
	}

	@Override
	public final void onPlayingChanged(boolean isPlaying) {
	}

	@Override
	public final void onMusicListChanged() {
	}

	@Override
	public final void onServiceChanged() {
	}

	@Override
	public final void onDestroyView() {
		if (this.app != null) {
			this.app.playStateListeners.remove(this);
		}
		super.onDestroyView();
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.current_list_mode:
			// The mode is switched on the play manager and the view refreshed here, since
			// onPlayModeChanged does nothing.
			this.playManager.getPlayMode().switchMode();
			updateModeIcon();
			break;
		case R.id.current_list_delete:
			// Mode 3 is shown as a child because ConfirmDialog casts its parent fragment to this
			// class and dismisses it after clearing.
			ConfirmDialog.newInstance(3).show(getChildFragmentManager(), null);
			break;
		case R.id.current_list_close:
			dismiss();
			break;
		}
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		Music music = this.adapter.getMusic(position);
		// The tapped track plays within the play manager's current set, not a new one.
		MusicPlayService.play(this.activity, this.playManager.getMusicSet(), music);
	}
}

/*
 * A dialog that lists .lrc files in the lyric folder whose paths match a track's title or file
 * base name, and lets the user pick one as that track's lyrics. onCreateView reads the track from
 * the arguments, runs the search once, and fills the adapter. Picking a row copies the chosen file
 * into the lyric folder under the track's base name and asks the parent fragment, as an
 * LrcSearchHost, to reload. OK opens a lyric browsing activity for the track, and cancel only
 * dismisses.
 */
package com.prisario.music.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.prisario.music.activity.LrcBrowseActivity;
import com.prisario.music.activity.base.BaseDialogFragment;
import com.prisario.music.activity.local.LrcSearchHost;
import com.prisario.music.entity.Music;
import com.prisario.music.util.Constants;
import com.prisario.music.util.MusicUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import media.music.musicplayer.R;

public final class LrcSearchDialog extends BaseDialogFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private Music music;
	private ListView listView;
	private LrcSearchAdapter adapter;
	
	public static LrcSearchDialog newInstance(Music music) {
		LrcSearchDialog dialog = new LrcSearchDialog();
		Bundle args = new Bundle();
		args.putSerializable("music", music);
		dialog.setArguments(args);
		return dialog;
	}
	
	/**
	 * The match is a case-insensitive substring test on the whole absolute path, folder names
	 * included, and either term is enough. Example: the title "Rain" matches ".../rain_live.lrc".
	 */
	private static List searchLrcFiles(String title, String artist) {
		if (title != null) {
			title = title.toLowerCase();
		}
		if (artist != null) {
			artist = artist.toLowerCase();
		}
		List<String> paths = new ArrayList<String>();
		File lrcFolder = new File(Constants.LRC_DIR);
		// A missing folder, a path that is not a directory, or a null or empty listing all give an
		// empty list.
		if ((lrcFolder.exists()) && (lrcFolder.isDirectory())) {
			File[] files = lrcFolder.listFiles();
			if ((files != null) && (files.length != 0)) {
				// A null term is left out of the test rather than matched.
				boolean searchTitle = title != null;
				boolean searchArtist = artist != null;
				for (File file : files) {
					if (file != null) {
						String path = file.getAbsolutePath().toLowerCase();
						if ((path.endsWith(".lrc"))
								&& (((searchTitle) && (path.contains(title))) || ((searchArtist) && (path
										.contains(artist))))) {
							paths.add(file.getAbsolutePath());
						}
					}
				}
			}
		}
		return paths;
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (getArguments() != null) {
			this.music = ((Music) getArguments().getSerializable("music"));
		}
		View layout = inflater.inflate(R.layout.dialog_music_play_search_lrc, null);
		this.listView = ((ListView) layout.findViewById(R.id.lrc_search_list));
		String title = "";
		String artist = "";
		if (this.music != null) {
			title = this.music.getTitle();
			// The second search term is the file base name of the track's path, not its artist
			// tag.
			artist = MusicUtils.getBaseName(this.music.getPath());
		}
		this.adapter = new LrcSearchAdapter(this, searchLrcFiles(title, artist));
		this.listView.setAdapter(this.adapter);
		this.listView.setOnItemClickListener(this);
		layout.findViewById(R.id.dialog_button_ok).setOnClickListener(this);
		layout.findViewById(R.id.dialog_button_cancel).setOnClickListener(this);
		return layout;
	}
	
	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.dialog_button_ok:
			Intent intent = new Intent(this.activity, LrcBrowseActivity.class);
			intent.putExtra("music_path", this.music.getPath());
			// The activity is started from the parent fragment, with the track path passed under
			// "music_path".
			getParentFragment().startActivity(intent);
			// falls through to dismiss the dialog
		case R.id.dialog_button_cancel:
			dismiss();
			break;
		default:
			break;
		}
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// Example: a track whose base name is "song" gets its lyrics at LRC_DIR + "song.lrc",
		// which replaces any file already at that path.
		String lrcPath = Constants.LRC_DIR + MusicUtils.getBaseName(this.music.getPath()) + ".lrc";
		File source = new File(this.adapter.getPath(position));
		File target = new File(lrcPath);
		MusicUtils.copyFile(source, target);
		// The copy finishes before reloadLrc so the host reads the new file; the parent
		// fragment must implement LrcSearchHost or the cast throws.
		LrcSearchHost host = (LrcSearchHost) getParentFragment();
		host.reloadLrc();
		dismiss();
	}
}

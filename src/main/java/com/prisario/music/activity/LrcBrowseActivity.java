package com.prisario.music.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.prisario.music.util.MusicUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Picks a lyrics file for the song at the intent's "music_path": folders and .lrc files from
 * external storage down; a folder opens, a file is copied to the song's lyrics name.
 */
public final class LrcBrowseActivity extends Activity implements AdapterView.OnItemClickListener {
	private final ArrayList<File> files = new ArrayList<File>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ListView listView = new ListView(this);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		setContentView(listView);
		open(Environment.getExternalStorageDirectory());
	}

	/** Lists the folder's folders and .lrc files, after ".." that goes up (not above the root). */
	private void open(File dir) {
		files.clear();
		adapter.clear();
		if (!dir.equals(Environment.getExternalStorageDirectory())) {
			files.add(dir.getParentFile());
			adapter.add("..");
		}
		File[] children = dir.listFiles(file -> file.isDirectory() || file.getName().toLowerCase().endsWith(".lrc"));
		if (children != null) {
			Arrays.sort(children);
			for (File child : children) {
				files.add(child);
				adapter.add(child.isDirectory() ? child.getName() + File.separator : child.getName());
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		File file = files.get(position);
		if (file.isDirectory()) {
			open(file);
		} else {
			MusicUtils.copyFile(file, new File(MusicUtils.getLrcPath(getIntent().getStringExtra("music_path"))));
			finish();
		}
	}
}

/*
 * Builds the local music screen: a tab strip over a ViewPager with three pages, all songs, artists
 * and albums, each set up through its own arguments Bundle. The fragment list and the title list
 * are filled in the same order, so each title lines up with the page at the same index in
 * MusicPagerAdapterHolder. The back button returns through MainActivity.
 */
package com.prisario.music.activity.local;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prisario.music.activity.MainActivity;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.activity.base.BaseFragment2;
import com.prisario.music.adapter.MusicPagerAdapterHolder;
import com.prisario.music.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import media.music.musicplayer.R;

public final class LocalFragment extends BaseFragment2 implements
		View.OnClickListener {
	private PagerSlidingTabStrip tabStrip;
	private ViewPager pager;

	public final View onCreateView(LayoutInflater layoutInflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = layoutInflater.inflate(R.layout.main_fragment_local, null);

		view.findViewById(R.id.local_back).setOnClickListener(this);

		this.tabStrip = ((PagerSlidingTabStrip) view.findViewById(R.id.tabs));
		this.tabStrip.setupTabs();

		this.pager = ((ViewPager) view.findViewById(R.id.pager));

		List fragments = new ArrayList();
		List<String> titles = new ArrayList();

		// The all-songs page gets a set built here with id -1 and count 0; MusicSetFragment hides
		// its own action bar for that id.
		MusicSet allSet = new MusicSet(-1, getString(R.string.local_music), 0);
		MusicSetFragment fragmentAllMusic = new MusicSetFragment();
		Bundle arguments = new Bundle();
		arguments.putSerializable("set", allSet);
		fragmentAllMusic.setArguments(arguments);
		fragments.add(fragmentAllMusic);
		titles.add(getString(R.string.all_music));

		MusicSetListFragment fragmentArtist = new MusicSetListFragment();
		arguments = new Bundle();
		// The artist page passes set id -4 and the album page passes -5. MusicSetListFragment uses
		// the id to load its set list and choose the default image, and hides its action bar for
		// every id except -6.
		arguments.putInt("setId", -4);
		arguments.putInt("titleId", R.string.artist);
		fragmentArtist.setArguments(arguments);
		fragments.add(fragmentArtist);
		titles.add(getString(R.string.artist));

		MusicSetListFragment fragmentAlbum = new MusicSetListFragment();
		arguments = new Bundle();
		arguments.putInt("setId", -5);
		arguments.putInt("titleId", R.string.album);
		fragmentAlbum.setArguments(arguments);
		fragments.add(fragmentAlbum);
		titles.add(getString(R.string.album));

		MusicPagerAdapterHolder adapter = new MusicPagerAdapterHolder(
				getChildFragmentManager(), fragments, titles);
		pager.setAdapter(adapter);
		tabStrip.setViewPager(pager);

		return view;
	}

	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.local_back:
			((MainActivity) activity).back();
			break;
		}
	}
}

/*
 * Pages a view pager over two parallel lists. Position n shows fragments.get(n) titled
 * titles.get(n), and the page count comes from fragments alone, so titles must hold at least as
 * many entries.
 */
package com.prisario.music.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages over the given fragments; the titles pair with them by index.
 */
public final class MusicPagerAdapterHolder extends FragmentPagerAdapter {
	private final List fragments;
	private final List<String> titles;

	public MusicPagerAdapterHolder(FragmentManager manager, List fragments, List<String> titles) {
		super(manager);
		this.fragments = fragments;
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		// The untyped list is cast per page, so an element that is not a Fragment fails here.
		return (Fragment) fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}
}

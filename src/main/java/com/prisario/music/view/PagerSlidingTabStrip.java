/*
 * Builds one equal-width text tab per ViewPager page, and tapping a tab moves the pager to that
 * page. Whenever the pager reports a newly selected page, the tabs are recoloured. setViewPager
 * rebuilds the tabs from the adapter, registers the strip as the page listener and then marks the
 * current page at once, because the listener only fires on later page changes. Scroll callbacks
 * are ignored.
 */
package com.prisario.music.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A tab for each page title of a ViewPager; a tap selects its page and the current tab is marked.
 */
public final class PagerSlidingTabStrip extends LinearLayout implements ViewPager.OnPageChangeListener {
	private static final int SELECTED_COLOR = 0xFF4795F3;
	private static final int TEXT_COLOR = 0xFF333333;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setupTabs() {
		setOrientation(HORIZONTAL);
	}

	public void setViewPager(final ViewPager pager) {
		removeAllViews();
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			final int page = i;
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setOnClickListener(v -> pager.setCurrentItem(page));
			// Width 0 with weight 1 shares the strip's width equally among the tabs.
			addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		}
		pager.addOnPageChangeListener(this);
		onPageSelected(pager.getCurrentItem());
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < getChildCount(); i++) {
			TextView tab = (TextView) getChildAt(i);
			tab.setBackgroundColor(i == position ? SELECTED_COLOR : 0);
			tab.setTextColor(i == position ? 0xFFFFFFFF : TEXT_COLOR);
		}
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}

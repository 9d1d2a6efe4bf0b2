/*
 * Writes each checkbox change into AddToListFragment.selected, at the row index fixed when the
 * listener was made; CollectTask later counts those flags.
 */
package com.prisario.music.activity.local;

import android.widget.CompoundButton;

/**
 * Keeps the checked state of one row in owner.selected.
 */
final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	final AddToListAdapter adapter;
	private final int index;

	CheckedChangeListener(AddToListAdapter adapter, int index) {
		this.adapter = adapter;
		this.index = index;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		adapter.owner.selected[index] = isChecked;
	}
}

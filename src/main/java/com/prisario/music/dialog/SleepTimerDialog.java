/*
 * Lets the user pick a sleep time in minutes and passes it to the MoreFragment parent when OK is
 * pressed. Seven checkboxes act as one choice: five presets, a custom entry that reads an edit
 * box, and a last option that gives 0. onCreateView checks the box matching the default time, and
 * getSelectedTime turns the checked index back into minutes.
 */
package com.prisario.music.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.prisario.music.activity.base.BaseDialogFragment;
import com.prisario.music.activity.local.MoreFragment;

import media.music.musicplayer.R;

public final class SleepTimerDialog extends BaseDialogFragment implements
		View.OnClickListener {
	private CheckBox[] checkBoxes;
	private EditText customTime;
	private int defaultTime;
	private int[] presetTimes = { 10, 20, 30, 60, 90 };
	/**
	 * Index 0 to 4 give a preset, 5 reads the custom box, and 6 gives 0. Example: custom text
	 * "abc" fails to parse and gives 10.
	 */
	private int getSelectedTime() {
		int time;
		// Falls back to the first entry when nothing is checked.
		int current = 0;
		for (int i = 0; i < this.checkBoxes.length; i++) {
			if (this.checkBoxes[i].isChecked()) {
				current = i;
				break;
			}
		}

		if (current < this.presetTimes.length) {
			time = this.presetTimes[current];
		} else if (current == this.presetTimes.length) {
			try {
				time = Integer.parseInt(this.customTime.getText().toString());
			} catch (NumberFormatException e) {
				e.printStackTrace();
				time = this.presetTimes[0];
			}
		} else {
			time = 0;
		}
		return time;
	}


	public static SleepTimerDialog newInstance(int time) {
		SleepTimerDialog sleepDialog = new SleepTimerDialog();
		Bundle bundle = new Bundle();
		bundle.putInt("defaultTime", time);
		sleepDialog.setArguments(bundle);
		return sleepDialog;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (getArguments() != null) {
			this.defaultTime = getArguments().getInt("defaultTime");
		}
		
		View view = inflater.inflate(R.layout.dialog_select_sleep_time,
				null);
		LinearLayout timesContainer = (LinearLayout) view
				.findViewById(R.id.sleep_item_container);

		// Items sit at every second child of the container.
		this.checkBoxes = new CheckBox[7];
		// The checkboxes are read from container children 0, 2, 4 … 12.
		for (int index = 0; index < this.checkBoxes.length; index++) {
			this.checkBoxes[index] = ((CheckBox) timesContainer.getChildAt(
					index * 2).findViewById(R.id.sleep_item_checkbox));
			this.checkBoxes[index].setOnClickListener(this);
		}
		// A default of 45 matches no preset, so index 5 (custom) is checked; a default of 30
		// checks index 2.
		int selectedIndex = this.presetTimes.length;
		for (int i = 0; i < this.presetTimes.length; i++) {
			if (this.presetTimes[i] == this.defaultTime) {
				selectedIndex = i;
				break;
			}
		}
		this.checkBoxes[selectedIndex].setChecked(true);
		// The edit box sits in child 10, the same row as the custom checkbox.
		this.customTime = ((EditText) timesContainer.getChildAt(
				this.presetTimes.length * 2).findViewById(
				R.id.sleep_item_edittext));
		// The box shows the default only when the custom option was chosen, else 15; 45 shows "45"
		// and 30 shows "15".
		this.customTime.setText(new StringBuilder().append(
				selectedIndex == this.presetTimes.length ? this.defaultTime
						: 15).toString());

		view.findViewById(R.id.dialog_button_ok).setOnClickListener(this);
		view.findViewById(R.id.dialog_button_cancel).setOnClickListener(this);
		return view;
	}
	
	@Override
	public final void onClick(View v) {
		// The OK cast requires getParentFragment() to return a MoreFragment.
		if (v.getId() == R.id.dialog_button_ok) {
			dismiss();
			((MoreFragment) getParentFragment())
					.setSleepTimer(getSelectedTime());
		} else if (v.getId() == R.id.dialog_button_cancel) {
			dismiss();
		} else {
			// Clicking any checkbox leaves it checked and unchecks the other six, so exactly one
			// stays selected.
			for(CheckBox checkbox:this.checkBoxes){
				checkbox.setChecked(v == checkbox);
			}

		}
	}
}

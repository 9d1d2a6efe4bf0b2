package com.prisario.music.activity.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * The base of every screen and dialog. A DialogFragment shown with show(FragmentManager, String) is
 * a dialog; added to a container it is a plain fragment. Dialogs are shown with the opening
 * fragment's getChildFragmentManager(), so their getParentFragment() is that fragment.
 */
public class BaseFragment extends DialogFragment {
	public Activity activity;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.activity = getActivity();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog);
	}
}

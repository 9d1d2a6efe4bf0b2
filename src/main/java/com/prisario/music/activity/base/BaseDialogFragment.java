/*
 * Gives dialogs a short toast from a string resource.
 */
package com.prisario.music.activity.base;

import android.widget.Toast;

public class BaseDialogFragment extends BaseFragment {
	public void showToast(int resId) {
		Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
	}
}

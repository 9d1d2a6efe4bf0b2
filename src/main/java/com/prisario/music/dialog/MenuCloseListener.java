/*
 * Closes the menu dialog it was built with whenever the listened view is clicked.
 */
package com.prisario.music.dialog;

import android.view.View;

final class MenuCloseListener implements View.OnClickListener {
	final MusicMenuDialog dialog;

	MenuCloseListener(MusicMenuDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}

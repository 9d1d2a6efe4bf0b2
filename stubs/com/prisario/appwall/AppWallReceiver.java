package com.prisario.appwall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Stand-in for an ad network's app wall library, which can't be had and is not rebuilt here. A
 * broadcast of ACTION_COUNT hands its "count" extra to the listener.
 */
public final class AppWallReceiver extends BroadcastReceiver {
	public static final String ACTION_COUNT = "com.prisario.appwall.COUNT";
	private final AppWallListener listener;

	public AppWallReceiver(AppWallListener listener) {
		this.listener = listener;
	}

	public void register(Context context) {
		context.registerReceiver(this, new IntentFilter(ACTION_COUNT));
	}

	public void unregister(Context context) {
		context.unregisterReceiver(this);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		listener.onAppWallCountChanged(String.valueOf(intent.getIntExtra("count", 0)));
	}
}

package com.a.a;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for an analytics service, which can't be had and is not rebuilt here: an event is only
 * logged.
 */
public final class b_2 {
	private b_2() {
	}

	public static void a(Context context, String event) {
		Log.i("Analytics", "event: " + event);
	}
}

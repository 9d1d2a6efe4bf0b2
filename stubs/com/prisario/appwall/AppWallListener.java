package com.prisario.appwall;

/**
 * Stand-in for an ad network's app wall library, which can't be had and is not rebuilt here.
 */
public interface AppWallListener {
	void onAppWallCountChanged(String count);
}

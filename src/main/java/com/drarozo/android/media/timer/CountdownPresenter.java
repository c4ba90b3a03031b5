package com.drarozo.android.media.timer;

/**
 * A countdown shown on a screen: reset() starts it over, onStop() cancels it.
 */
public interface CountdownPresenter {
	void reset();

	void onStop();
}

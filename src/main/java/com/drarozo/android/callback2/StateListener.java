/*
 * Listener with two callbacks, one on start and one on stop.
 */
package com.drarozo.android.callback2;

public abstract interface StateListener {
	public abstract void onStart();

	public abstract void onStop();
}

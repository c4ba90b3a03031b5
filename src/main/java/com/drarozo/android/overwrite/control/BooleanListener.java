/*
 * Callback contract for a two-state control, reporting the new on or off state.
 */
package com.drarozo.android.overwrite.control;

public abstract interface BooleanListener {

	public abstract void onToggle(boolean on);

}

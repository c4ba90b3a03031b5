/*
 * Holds a name, key, value, progress number and a finished marker that markFinished sets to 1 and
 * isFinished returns as an int. reset returns every field to its start state, except that the
 * strings become empty rather than null.
 */
package com.drarozo.android.project.po;

public final class StateHolder {
	// ---------------------------------------------------------------------//

	private String name;

	private String key;

	private String value;

	private int progress = 0;

	private int finished = 0;

	//
	// ---------------------------------------------------------------------//

	public final void setName(final String n) {
		name = n;
	}

	public final String getName() {
		return name;
	}

	public final void setKey(final String k) {
		key = k;
	}

	public final String getKey() {
		return key;
	}

	public final void setValue(final String v) {
		value = v;
	}

	public final String getValue() {
		return value;
	}

	public final void setProgress(final int p) {
		progress = p;
	}

	public final int getProgress() {
		return progress;
	}

	public final void markFinished() {
		finished = 1;
	}

	public final int isFinished() {
		return finished;
	}

	/**
	 * After this, getName, getKey and getValue return "" and getProgress and isFinished return 0.
	 */
	public final void reset() {
		name = "";
		key = "";
		value = "";
		progress = 0;
		finished = 0;
	}

	//
	// ---------------------------------------------------------------------//
}

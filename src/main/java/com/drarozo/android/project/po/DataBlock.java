/*
 * Holds a byte array together with a separately set size; the size is stored independently of
 * data.length, and the array is kept by reference.
 */
package com.drarozo.android.project.po;

public final class DataBlock {
	

	private byte[] data;
	private int size;

	//
	// ---------------------------------------------------------------------//

	public final void setData(final byte[] data) {
		this.data = data;
	}

	public final byte[] getData() {
		return this.data;
	}

	public final void setSize(final int size) {
		this.size = size;
	}
	//
	// ---------------------------------------------------------------------//
}

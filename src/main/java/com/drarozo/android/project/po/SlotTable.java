/*
 * Pairs an Object array with a separately stored size. setSlots keeps the caller's array reference
 * without copying it, and nothing ties size to slots.length.
 */
package com.drarozo.android.project.po;

public final class SlotTable
{
	private int size;
	private Object slots[];

	public final void setSize(int size) {
		this.size = size;
	}
	public final void setSlots(Object[] slots) {
		this.slots = slots;
	}
	public final int getSize() {
		return this.size;
	}
	public final Object[] getSlots() {
		return this.slots;
	}
}

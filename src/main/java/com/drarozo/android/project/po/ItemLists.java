/*
 * Keeps two raw lists, items and pending, each starting empty; getters return the stored list
 * itself and setters replace it, so callers share and mutate the same instances.
 */
package com.drarozo.android.project.po;

import java.util.ArrayList;
import java.util.List;

public final class ItemLists {
	// ---------------------------------------------------------------------//

	private List items = new ArrayList();

	private List pending = new ArrayList();

	//
	// ---------------------------------------------------------------------//

	public final List getItems() {
		return items;
	}

	public final void setItems(List items) {
		this.items = items;
	}
	public final List getPending() {
		return pending;
	}

	public final void setPending(List pending) {
		this.pending = pending;
	}
}

/*
 * Serializable holder that pairs an int type code and a Date with a raw item list; the list starts
 * empty, and setItems replaces it with whatever list is given, null included.
 */
package com.drarozo.android.callback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CallBackPO implements Serializable {
	private int type;
	private List items = new ArrayList();
	private Date time;

	public final int getType() {
		return type;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final void setTime(Date time) {
		this.time = time;
	}

	public final void setItems(List items) {
		this.items = items;
	}

	public final List getItems() {
		return items;
	}
}

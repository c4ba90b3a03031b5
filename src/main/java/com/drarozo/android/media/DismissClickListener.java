/*
 * Dialog button listener that only dismisses the clicked dialog; the stored owner is not read
 * here.
 */
package com.drarozo.android.media;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	final RoomEventHandler owner;

	DismissClickListener(RoomEventHandler owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

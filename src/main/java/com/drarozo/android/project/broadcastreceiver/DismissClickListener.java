/*
 * Closes the share failure dialog built by SharsReceiverManager when its button is pressed;
 * onClick does not use the stored manager.
 */
package com.drarozo.android.project.broadcastreceiver;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	final SharsReceiverManager manager;

	DismissClickListener(SharsReceiverManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

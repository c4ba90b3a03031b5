/*
 * Countdown listener whose finish simply hands control to the owner's showNextRedPacket, moving
 * the red-packet display forward.
 */
package com.drarozo.android.media;

import com.drarozo.android.overwrite.ads.CountdownListener;

final class ReloadCallback implements CountdownListener {
	final RoomEventHandler owner;

	ReloadCallback(RoomEventHandler owner) {
		this.owner = owner;
	}

	@Override
	public final void onFinish() {
		owner.showNextRedPacket();
	}
}

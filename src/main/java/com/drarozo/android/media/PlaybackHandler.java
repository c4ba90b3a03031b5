/*
 * Handler bound to the playback thread's looper; it only serves posted Runnables, since
 * handleMessage defers to the default, which does nothing.
 */
package com.drarozo.android.media;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class PlaybackHandler extends Handler{	
	final AudioPlayer player;
	public PlaybackHandler(AudioPlayer player, Looper looper) {
		super(looper);
		this.player=player;
	}
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
	}
}

/*
 * Handler bound to PcmRecorder's recording-thread looper; handleMessage only defers to Handler, so
 * just posted Runnables, such as RecordLoop, do any work.
 */
package com.drarozo.android.media;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class RecordHandler extends Handler {
	final PcmRecorder audioRecorder;

	public RecordHandler(PcmRecorder recorder, Looper looper) {
		super(looper);
		this.audioRecorder = recorder;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
	}
}

package com.drarozo.android.project;

/**
 * Runnable that shows one dialog id on Loading_Activity when run; RetryTask posts it through the
 * activity's handler.
 */
final class MessagePoster implements Runnable {
	final Loading_Activity activity;
	private int dialogId;

	public MessagePoster(Loading_Activity loading_activity, int dialogNumber) {
		this.activity = loading_activity;
		this.dialogId = dialogNumber;
	}

	@Override
	public final void run() {
		this.activity.showDialog(this.dialogId);
	}
}

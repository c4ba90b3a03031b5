/*
 * Hands each scheduler alarm broadcast to UnSleepScheduler's background handler by posting its
 * checkTask, so the network check runs off the receiving thread.
 */
package com.drarozo.android.project.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到定时广播时,在后台线程执行检查任务
 */
final class ConfigActionReceiver extends BroadcastReceiver {
	final UnSleepScheduler owner;

	ConfigActionReceiver(UnSleepScheduler _owner) {
		owner = _owner;
	}

	@Override
	public final void onReceive(Context ctx, Intent intent) {
		owner.handler.post(owner.checkTask);
	}
}

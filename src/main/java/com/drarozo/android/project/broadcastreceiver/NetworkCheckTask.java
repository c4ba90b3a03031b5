/*
 * Runs on UnSleepScheduler's handler thread. It clears queued copies of itself and the pending
 * alarm. It sends a size-960 request when a network is available and more than ten seconds have
 * passed since owner.lastCheck, then re-arms the five-minute alarm.
 */
package com.drarozo.android.project.broadcastreceiver;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.drarozo.android.project.po.CommandSender;
import com.drarozo.android.project.po.SlotTable;

/**
 * 检查网络,满足条件时发送命令,然后重新设定闹钟
 */
final class NetworkCheckTask implements Runnable {
	final UnSleepScheduler owner;

	NetworkCheckTask(UnSleepScheduler _owner) {
		owner = _owner;
	}

	@Override
	public final void run() {
		// Clearing both first stops a duplicate queued run or the old alarm from firing again
		// before the reschedule at the end.
		owner.handler.removeCallbacks(owner.checkTask);
		owner.alarmManager.cancel(owner.alarmIntent);
		boolean networkAvailable = false;

		NetworkInfo active = ((ConnectivityManager) owner.activity
				.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		if ((active != null) && active.isAvailable()) {
			networkAvailable = true;
		}

		long now = System.currentTimeMillis();
		// lastCheck is set only by start(), to the app launch time, so once ten seconds have
		// passed since launch every run with a network sends.
		if (networkAvailable && (now - owner.lastCheck) > 10000) {
			if (owner.command == null) {
				owner.command = new SlotTable();
			}
			owner.command.setSize(960);
			owner.command.setSlots(null);
			CommandSender
					.sendRequest(owner.settings, 1, owner.command);
		}
		// Rescheduling happens whether or not a request was sent, which keeps the periodic chain
		// going.
		owner.scheduleAlarm(owner.alarmIntent);

	}
}

package com.drarozo.android.overwrite.ads;

import com.drarozo.android.cache.ServerConfig;
import com.drarozo.android.media.BatteryReportManager;

/**
 * Refreshes the owner's version info and stores the status returned by uploadRecord as its VM
 * flag.
 */
final class RefreshTask implements Runnable {
    final HeartbeatManager owner;

    @Override
    public final void run() {
        this.owner.sender = ServerConfig.getVersionInfo();
        this.owner.client = BatteryReportManager.getInstance();
        // Needs sender and client assigned above, because both are read here.
        this.owner.sender.setVmFlag(owner.client.uploadRecord(owner.sender, ServerConfig.getMobileInfo()));
    }

    private RefreshTask(HeartbeatManager heartbeatManager) {
        this.owner = heartbeatManager;
    }

    RefreshTask(HeartbeatManager heartbeatManager, byte b) {
        this(heartbeatManager);
    }
}

/*
 * Checks connectivity and, if the native libLiaoNetCmd.so exists in the owner's data directory,
 * sends request 1 with the error count and an SDK level. Outside test mode, when errorCount is
 * zero the library's MD5 must first match ServerConfig.signKey, otherwise the handler receives
 * what -1, arg1 999. With no network the handler receives what 0. If the library file is missing,
 * nothing is sent and no message is posted.
 */
package com.drarozo.android.project;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Message;

import com.drarozo.android.cache.ServerConfig;
import com.drarozo.android.project.net.Md5Util;
import com.drarozo.android.project.po.CommandSender;
import com.drarozo.android.project.po.SlotTable;

import java.io.File;

final class NetworkCheckRunnable implements Runnable {
    final Logo_Loading owner;

    /**
     * The byte argument is ignored; this only forwards to the private constructor.
     */
    NetworkCheckRunnable(Logo_Loading loading, byte b) {
        this(loading);
    }

    private NetworkCheckRunnable(Logo_Loading loading) {
        owner = loading;
    }

    public final void run() {
        ConnectivityManager connectivityManager = (ConnectivityManager) owner.getSystemService(
                "connectivity");
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // The message is obtained up front but sent only on the no-network and hash-mismatch
        // paths.
        Message msg = owner.handler.obtainMessage();
        if (info != null && info.isAvailable()) {
            File file = new File(owner.dataDirPath + "/lib/libLiaoNetCmd.so");
            if (file.exists()) {
                Md5Util util = new Md5Util();
                int softSdk = Build.VERSION.SDK_INT;
                // These channels always report SDK level 22.
                if (owner.channelId.equals("umliao360") || owner.channelId.equals("umliaotencent")) {
                    softSdk = 22;
                }
                // Check the native library's hash before sending the first request.
                if (!ServerConfig.testMode && ServerConfig.errorCount == 0) {
                    // The comparison ignores case, so an upper-case or lower-case hex digest both
                    // match signKey.
                    if (!util.md5File(owner.dataDirPath + "/lib/libLiaoNetCmd.so").equalsIgnoreCase(
                            ServerConfig.signKey)) {
                        msg.what = -1;
                        msg.arg1 = 999;
                        msg.arg2 = 0;
                        msg.sendToTarget();
                        return;
                    } else {
                        // The table has size 12 and slots error count, SDK level and an empty
                        // string; the else branch below builds the same table.
                        SlotTable slotTable = new SlotTable();
                        slotTable.setSize(12);
                        slotTable.setSlots(
                                new Object[]{ServerConfig.errorCount, softSdk, ""});
                        CommandSender.sendRequest(owner, 1, slotTable);
                    }
                } else {
                    // In test mode, or once errorCount is nonzero, the hash check is skipped and
                    // the same request goes out directly.
                    SlotTable slotTable = new SlotTable();
                    slotTable.setSize(12);
                    slotTable.setSlots(new Object[]{ServerConfig.errorCount, softSdk, ""});
                    CommandSender.sendRequest(owner, 1, slotTable);
                }
            }
        } else {
            // An absent or unavailable network posts what 0 and sends no request.
            msg.what = 0;
            msg.sendToTarget();
            return;
        }
    }
}

/*
 * Handles two messages for Loading_Activity on the thread its Handler is bound to. Message 1000
 * reads notice, device and version info from ServerConfig, then either shows a dialog chosen by
 * the version flag or restarts the timer and sends a size-32 slot request. Message 2000 opens
 * UIBuildActivity.
 */
package com.drarozo.android.project;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.drarozo.android.cache.ServerConfig;
import com.drarozo.android.project.po.CommandSender;
import com.drarozo.android.project.po.SlotTable;

final class LoadingHandler extends Handler
{
 LoadingHandler(Loading_Activity activity)
 {
  this.activity = activity;
 }
 
 @Override
 public final void handleMessage(Message msg)
 {
  super.handleMessage(msg);

  if (msg.what == 1000) {
   this.activity.maintainInfo = ServerConfig.getNoticeInfo();
   // A null notice, or mode 1, skips all remaining work for this message and shows no dialog.
   if ((this.activity.maintainInfo != null) && (this.activity.maintainInfo.getMode() != 1)) {
    this.activity.mobileInfo = ServerConfig.getMobileInfo();
    this.activity.serverStatus = ServerConfig.getVersionInfo();
    switch (this.activity.serverStatus.getVmFlag())
    {
    case 1:
     this.activity.showDialog(4030);
     break;
    case 404:
     this.activity.showDialog(4032);
     break;
    case 200:
    // Every flag other than 1 and 404, including 200, falls through to sending the request.
    default:
     SlotTable sender = new SlotTable();
     sender.setSize(32);

     String imsi = this.activity.mobileInfo.getMoblieIMEI();
     // The MAC address stands in when no IMEI is reported.
     if (imsi == null) {
      imsi = this.activity.mobileInfo.getMoblieMAC();
     }

     this.activity.restartTimer();
     // msg.arg1 carries the room number; it is kept on the activity as a string and packed with
     // the device id and ispType.
     this.activity.roomId = String.valueOf(msg.arg1);
     Object[] roomgradeNO = { this.activity.roomId, imsi, Integer.valueOf(this.activity.ispType) };
     sender.setSlots(roomgradeNO);
     CommandSender.sendRequest(this.activity, 1, sender);
    }
   }
  }
  else if (msg.what == 2000) {
   Intent intent = new Intent();
   intent.setClass(this.activity, UIBuildActivity.class);
   this.activity.startActivity(intent);
  }
 }
 
 final Loading_Activity activity;
}

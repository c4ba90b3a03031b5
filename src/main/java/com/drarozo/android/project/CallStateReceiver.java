/*
 * Broadcast receiver that reacts to phone call-state changes for a UIBuildActivity and skips
 * outgoing-call broadcasts. When the phone is idle it sets the activity's restartFlag to 1. When
 * it rings, it sends commands through CommandSender using the activity's shared commandBuilder.
 */
package com.drarozo.android.project;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.drarozo.android.project.po.CommandSender;

final class CallStateReceiver extends BroadcastReceiver
{
  final UIBuildActivity activity;

  CallStateReceiver(UIBuildActivity paramUIBuildActivity)
  {
    this.activity = paramUIBuildActivity;
  }

  @Override
  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    // NEW_OUTGOING_CALL broadcasts are skipped, and the call state is read from TelephonyManager
    // rather than from the intent.
    if (!paramIntent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL"))
    {
      switch (((TelephonyManager)paramContext.getSystemService(Context.TELEPHONY_SERVICE)).getCallState())
      {
      // Code 0 is TelephonyManager.CALL_STATE_IDLE and 1 is CALL_STATE_RINGING; off-hook (2) and
      // any other state fall to default and do nothing.
      case 0:
        // phone idle
        this.activity.restartFlag = 1;
        break;
      case 1:
        // phone ringing
        if (this.activity.roomInfo.getAllowVideo() == 1)
        {
          this.activity.commandBuilder.setSize(240);
          this.activity.commandBuilder.setSlots(new Object[] { Integer.valueOf(0), Integer.valueOf(1) });
          CommandSender.sendCommand(this.activity.commandBuilder);
          this.activity.commandBuilder.setSize(240);
          this.activity.commandBuilder.setSlots(new Object[] { Integer.valueOf(0), Integer.valueOf(2) });
          CommandSender.sendCommand(this.activity.commandBuilder);
          UIBuildActivity.cameraState = 1;
        }
        // Command 230 is sent with slots {0, 1} and then {0, 2} on every ringing event, whatever
        // the video setting; setSize and setSlots are set again on the shared builder before each
        // send.
        this.activity.commandBuilder.setSize(230);
        this.activity.commandBuilder.setSlots(new Object[] { Integer.valueOf(0), Integer.valueOf(1) });
        CommandSender.sendCommand(this.activity.commandBuilder);
        this.activity.commandBuilder.setSize(230);
        this.activity.commandBuilder.setSlots(new Object[] { Integer.valueOf(0), Integer.valueOf(2) });
        CommandSender.sendCommand(this.activity.commandBuilder);
        break;
      default:
        break;
      }
    }
  }
}

/*
 * Forwards every message it gets, whatever its code, to the RoomPoller listener's onPoll. The call
 * runs on the thread the handler was created on.
 */
package com.drarozo.android.overwrite.ads;

import android.os.Handler;
import android.os.Message;

final class PollHandler extends Handler
{
  final RoomPoller owner;

  PollHandler(RoomPoller paramRoomPoller)
  {
    this.owner = paramRoomPoller;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    this.owner.listener.onPoll();
  }
}

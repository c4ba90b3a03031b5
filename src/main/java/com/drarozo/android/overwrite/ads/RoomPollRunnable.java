/*
 * Task that RoomPoller schedules. When UserListManager holds at least 20 user groups, it fills the
 * shared request with size 10020 and the slots user id, room id and 0. It then passes the request
 * to CommandSender.sendRequest along with the RoomPoller, a GiftCallback, and 0. With fewer than
 * 20 groups a run sends nothing.
 */
package com.drarozo.android.overwrite.ads;

import com.drarozo.android.cache.UserListManager;
import com.drarozo.android.project.po.CommandSender;

final class RoomPollRunnable
  implements Runnable
{
  final RoomPoller owner;

  private RoomPollRunnable(RoomPoller paramRoomPoller)
  {
    this.owner = paramRoomPoller;
  }

  RoomPollRunnable(RoomPoller paramRoomPoller, byte paramByte)
  {
    this(paramRoomPoller);
  }

  @Override
  public final void run()
  {
    if (UserListManager.getUserGroups().size() >= 20)
    {
      this.owner.request.setSize(10020);
      this.owner.request.setSlots(new Object[] { this.owner.userId, this.owner.roomId, Integer.valueOf(0) });
      CommandSender.sendRequest(this.owner, 0, this.owner.request);
    }
  }
}

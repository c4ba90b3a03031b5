/*
 * Runnable that sends an empty message with what 0 to the RoomEntryNotifier's handler, so the
 * handling runs on that handler's thread and not on the caller's.
 */
package com.drarozo.android.overwrite.ads;

final class MessagePoster
  implements Runnable
{
  final RoomEntryNotifier holder;

  private MessagePoster(RoomEntryNotifier paramRoomEntryNotifier)
  {
    this.holder = paramRoomEntryNotifier;
  }

  MessagePoster(RoomEntryNotifier paramRoomEntryNotifier, byte paramByte)
  {
    this(paramRoomEntryNotifier);
  }

  public final void run()
  {
    this.holder.handler.sendEmptyMessage(0);
  }
}

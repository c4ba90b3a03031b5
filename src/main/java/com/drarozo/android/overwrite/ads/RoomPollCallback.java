/*
 * Receives the tick that PollHandler delivers for each message it handles.
 */
package com.drarozo.android.overwrite.ads;

public abstract interface RoomPollCallback
{
  public abstract void onPoll();
}

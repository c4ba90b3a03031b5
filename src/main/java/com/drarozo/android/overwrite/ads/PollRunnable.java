/*
 * Task run by PollManager each period. It sends a size-72 command whose one slot is the current
 * room id. While retryCount is above 2, that is after three sends since the last restart, each run
 * calls PrefsManager.reset instead.
 */
package com.drarozo.android.overwrite.ads;

import com.drarozo.android.cache.PrefsManager;
import com.drarozo.android.project.po.CommandSender;

final class PollRunnable
  implements Runnable
{
  final PollManager owner;

  private PollRunnable(PollManager paramPollManager)
  {
    this.owner = paramPollManager;
  }

  PollRunnable(PollManager paramPollManager, byte paramByte)
  {
    this(paramPollManager);
  }

  @Override
  public final void run()
  {
    // After three sent requests the stored state is reset instead
    if (PollManager.retryCount > 2)
    {
      PrefsManager.getInstance();
      PrefsManager.reset();
    }
    else
    {
      PollManager.retryCount++;
      // The shared request is filled anew right before each send.
      this.owner.request.setSize(72);
      this.owner.request.setSlots(new Object[] { this.owner.roomId });
      CommandSender.sendCommand(this.owner.request);
    }
  }
}

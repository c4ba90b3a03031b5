/*
 * Sends a room poll every 15 seconds through PollRunnable on one daemon thread. Scheduling starts
 * when the single instance is built. shutdown only cancels the task and leaves the executor alive,
 * so a later setRoomId can schedule it again and reset retryCount. The room id and the reused
 * SlotTable are shared with PollRunnable, which reads them on the executor thread.
 */
package com.drarozo.android.overwrite.ads;

import com.drarozo.android.project.po.SlotTable;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class PollManager
{
  private static int initialDelay = 15;
  private static int period = 15;
  /**
   * PollRunnable raises this count on each send and, once it is above 2, calls PrefsManager.reset
   * instead of sending. It is static, so it is shared across all instances.
   */
  public static int retryCount = 0;
  private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(new PollManagerThreadFactory((byte)0));
  private ScheduledFuture future = null;
  String roomId;
  /**
   * A single SlotTable is reused for every request; PollRunnable refills its size and slots before
   * each send.
   */
  SlotTable request = new SlotTable();

  private PollManager()
  {
    cancelTask();
    try
    {
      this.future = this.executor.scheduleAtFixedRate(new PollRunnable(this, (byte)0), initialDelay, period, TimeUnit.SECONDS);
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  PollManager(byte paramByte)
  {
    this();
  }

  public static final PollManager getInstance()
  {
    // PollManagerHolder builds the instance when that class is first initialised, which happens on
    // the first call here.
    return PollManagerHolder.instance;
  }

  private void cancelTask()
  {
    if (this.future != null)
    {
      this.future.cancel(true);
      this.future = null;
    }
  }

  public final void setRoomId(String paramString)
  {
    this.roomId = paramString;
    // a log-out stopped the polling: the next log-in starts it again
    if (this.future == null)
    {
      // The count restarts only when polling restarts. A setRoomId call while polling is active
      // changes the room but keeps the count.
      retryCount = 0;
      this.future = this.executor.scheduleAtFixedRate(new PollRunnable(this, (byte)0), initialDelay, period, TimeUnit.SECONDS);
    }
  }

  /**
   * Stops the polling until the next setRoomId.
   */
  public final void shutdown()
  {
    // Unlike HeartbeatManager.shutdown, the executor is not shut down here, so it can accept the
    // next schedule.
    cancelTask();
  }
}

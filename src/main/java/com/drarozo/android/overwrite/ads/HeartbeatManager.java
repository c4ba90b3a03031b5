/*
 * Runs a RefreshTask every 120 seconds, first after 60, on one daemon thread from
 * HeartbeatThreadFactory. Scheduling happens in the constructor, so it starts as soon as the
 * instance returned by getInstance is built. shutdown cancels the task and then shuts the executor
 * down, and nothing here schedules work again after that.
 */
package com.drarozo.android.overwrite.ads;

import com.drarozo.android.cache.ServerConfig;
import com.drarozo.android.callback2.BatteryReporter;
import com.drarozo.android.project.po.VersionInfo;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class HeartbeatManager
{
  private static int initialDelay = 60;
  private static int period = 120;
  private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(new HeartbeatThreadFactory((byte)0));
  private ScheduledFuture future = null;
  BatteryReporter client;
  VersionInfo sender;
  ServerConfig store = ServerConfig.getInstance();

  private HeartbeatManager()
  {
    cancelTask();
    try
    {
      // Both delays are in seconds. If scheduling throws, the exception is printed and future
      // stays null.
      this.future = this.executor.scheduleAtFixedRate(new RefreshTask(this, (byte)0), initialDelay, period, TimeUnit.SECONDS);
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  HeartbeatManager(byte paramByte)
  {
    this();
  }

  public static final HeartbeatManager getInstance()
  {
    return ConstantsHolder.instance;
  }

  private void cancelTask()
  {
    if (this.future != null)
    {
      // cancel(true) interrupts a run already in progress. Clearing the field lets a later null
      // check see that no task is scheduled.
      this.future.cancel(true);
      this.future = null;
    }
  }

  public final void shutdown()
  {
    cancelTask();
    this.executor.shutdown();
  }
}

/*
 * Polls one room for one user. The constructor schedules RoomPollRunnable on a single daemon
 * thread, first after 10 seconds and then every 60. Replies arrive through onAction. An empty or
 * "0" second value posts a message to PollHandler, which calls listener.onPoll on the handler's
 * thread; any other value stops the poller for good. onResult ignores its input. The executor is
 * shut down on stop, so each RoomPoller polls at most once through its lifetime.
 */
package com.drarozo.android.overwrite.ads;

import android.os.Handler;

import com.drarozo.android.cache.UserListManager;
import com.drarozo.android.listener.GiftCallback;
import com.drarozo.android.project.po.SlotTable;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class RoomPoller
  implements GiftCallback
{
  private static int intervalSeconds = 60;
  private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(new RoomPollThreadFactory((byte)0));
  /**
   * new Handler() binds to the current thread's Looper, so a RoomPoller must be built on a thread
   * that has one, such as the main thread.
   */
  final Handler handler = new PollHandler(this);
  /**
   * Must be set before onAction posts a message, because PollHandler calls it without a null
   * check.
   */
  RoomPollCallback listener;
  private ScheduledFuture future = null;
  UserListManager roomStore = null;
  SlotTable request;
  String roomId;
  String userId;

  public RoomPoller(String paramString1, String paramString2)
  {
    this.userId = paramString1;
    this.roomId = paramString2;
    this.roomStore = UserListManager.getInstance();
    this.request = new SlotTable();
    cancelTask();
    // The initial delay of 10 is in seconds, the same unit as intervalSeconds.
    this.future = this.executor.scheduleAtFixedRate(new RoomPollRunnable(this, (byte)0), 10L, intervalSeconds, TimeUnit.SECONDS);
  }

  private void cancelTask()
  {
    if (this.future != null)
    {
      this.future.cancel(true);
      this.future = null;
    }
  }

  @Override
  public final void onAction(String paramString1, String paramString2, String paramString3)
  {
    // Any value other than "" or "0", including null, stops polling. For example, "0" posts
    // message 0, and PollHandler then calls listener.onPoll.
    if ((!"".equals(paramString2)) && (!"0".equals(paramString2)))
      stop();
    else
      this.handler.sendEmptyMessage(0);
  }

  @Override
  public final void onResult(int paramInt1, int paramInt2, String[] paramArrayOfString)
  {
  }

  public final void setListener(RoomPollCallback paramRoomPollCallback)
  {
    this.listener = paramRoomPollCallback;
  }

  public final void stop()
  {
    cancelTask();
    // A shut-down executor rejects new tasks, so a stopped RoomPoller cannot restart; build a new
    // one instead.
    this.executor.shutdown();
  }
}

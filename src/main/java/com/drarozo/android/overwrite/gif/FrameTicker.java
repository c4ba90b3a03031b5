/*
 * Process-wide ticker that repeatedly calls every registered FrameListener on one background
 * thread. addListener adds a listener only once and starts the thread if none is running. On each
 * tick the thread copies the list under the lock and calls the listeners outside it. When the list
 * is empty, the thread stops and clears its reference, so a later addListener starts a new thread.
 */
package com.drarozo.android.overwrite.gif;

import android.os.SystemClock;

import java.util.ArrayList;

public final class FrameTicker
  implements Runnable
{
  private static FrameTicker instance = new FrameTicker();
  private ArrayList listeners = null;
  private boolean running = false;
  private Thread thread;

  private FrameTicker()
  {
  }

  public static FrameTicker getInstance()
  {
    return instance;
  }

  public final void addListener(FrameListener listener)
  {
    synchronized (this)
    {
      if (this.listeners == null)
        this.listeners = new ArrayList();
      if (!this.listeners.contains(listener))
      {
        this.listeners.add(listener);
        synchronized (this)
        {
          // start the ticking thread if it is not running yet
          if ((!this.running) && (this.thread == null))
          {
            this.running = true;
            this.thread = new Thread(this);
            this.thread.start();
          }
        }
      }
    }
  }

  public final void removeListener(FrameListener listener)
  {
    synchronized (this)
    {
      if (this.listeners != null)
        this.listeners.remove(listener);
      return;
    }
  }

  public final void run()
  {
    while (this.running)
    {
      try
      {
        Object[] snapshot;
        synchronized (this)
        {
          if ((this.listeners == null) || (this.listeners.size() == 0))
          {
            this.running = false;
            this.thread = null;
            return;
          }
          // Calling through a snapshot lets listeners add or remove themselves during a tick
          // without disturbing the iteration.
          snapshot = this.listeners.toArray();
        }
        long start = System.currentTimeMillis();
        for (int i = 0; i < snapshot.length; i++)
          ((FrameListener)snapshot[i]).onFrameReady();
        // If the listeners take 8 ms, the thread sleeps 12 ms; at 20 ms or more it goes straight
        // to the next tick.
        long elapsed = System.currentTimeMillis() - start;
        // keep at least 20 ms between ticks
        if (elapsed < 20L)
          SystemClock.sleep(20L - elapsed);
      }
      catch (Throwable throwable)
      {
        // Any throwable from a listener is printed, and the loop keeps running.
        throwable.printStackTrace();
      }
    }
  }
}

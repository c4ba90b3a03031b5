/*
 * Makes daemon threads for an executor, so the threads it creates do not on their own keep the
 * process from exiting.
 */
package com.drarozo.android.overwrite.ads;

import java.util.concurrent.ThreadFactory;

final class AdRotatorThreadFactory
  implements ThreadFactory
{
  private AdRotatorThreadFactory()
  {
  }

  AdRotatorThreadFactory(byte paramByte)
  {
    this();
  }

  @Override
  public final Thread newThread(Runnable paramRunnable)
  {
    Thread localThread = new Thread(paramRunnable);
    localThread.setDaemon(true);
    return localThread;
  }
}

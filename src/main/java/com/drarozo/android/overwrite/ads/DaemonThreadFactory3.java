/*
 * Thread factory that marks each new thread as a daemon, so these threads never keep the JVM from
 * exiting; the byte constructor only delegates to the private one.
 */
package com.drarozo.android.overwrite.ads;

import java.util.concurrent.ThreadFactory;

final class DaemonThreadFactory3
  implements ThreadFactory
{
  private DaemonThreadFactory3()
  {
  }

  DaemonThreadFactory3(byte paramByte)
  {
    this();
  }

  public final Thread newThread(Runnable job)
  {
	  Thread worker = new Thread(job);
    worker.setDaemon(true);
    return worker;
  }
}

/*
 * Each run posts an empty message with code 0 to the AdRotator's handler. This moves the tick from
 * the executor thread onto the thread of that handler's looper.
 */
package com.drarozo.android.overwrite.ads;

final class MessageTickTask
  implements Runnable
{
  final AdRotator poller;

  private MessageTickTask(AdRotator paramAdRotator)
  {
    this.poller = paramAdRotator;
  }

  MessageTickTask(AdRotator paramAdRotator, byte paramByte)
  {
    this(paramAdRotator);
  }

  @Override
  public final void run()
  {
    this.poller.handler.sendEmptyMessage(0);
  }
}

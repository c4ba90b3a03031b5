/*
 * Callback invoked on each FrameTicker tick, from the ticker's background thread.
 */
package com.drarozo.android.overwrite.gif;

public abstract interface FrameListener
{
  public abstract void onFrameReady();
}

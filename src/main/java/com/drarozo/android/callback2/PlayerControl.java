/*
 * Playback contract: start, seek to a position, pause, stop, reset and release a player.
 */
package com.drarozo.android.callback2;

public abstract interface PlayerControl {
  public abstract void play();
  public abstract void seekTo(int position);
  public abstract void pause();
  public abstract void stop();
  public abstract void release();
  public abstract void reset();
}

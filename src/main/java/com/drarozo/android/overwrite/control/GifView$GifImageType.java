package com.drarozo.android.overwrite.control;

/**
 * Selects how onFrameDecoded reacts to decoder status. code runs from 0 to 2.
 */
public enum GifView$GifImageType
{
  WAIT_FINISH(0),
  SYNC_DECODER(1),
  COVER(2);

  final int code;

  private GifView$GifImageType(int paramInt1)
  {
    this.code = paramInt1;
  }
}

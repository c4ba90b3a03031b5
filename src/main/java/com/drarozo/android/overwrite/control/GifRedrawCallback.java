/*
 * Frame tick listener that asks its GifView to redraw through postInvalidate, which works from the
 * ticker's background thread; it skips the request while the view is paused.
 */
package com.drarozo.android.overwrite.control;

import com.drarozo.android.overwrite.gif.FrameListener;

final class GifRedrawCallback
  implements FrameListener
{
  final GifView view;

  private GifRedrawCallback(GifView view)
  {
    this.view = view;
  }

  GifRedrawCallback(GifView view, byte unused)
  {
    this(view);
  }

  @Override
  public final void onFrameReady()
  {
    if (!this.view.paused)
      this.view.postInvalidate();
  }
}

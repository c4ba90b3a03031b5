/*
 * Shows a GIF through a GifDecoder and redraws it as frames come due. The decoder's results arrive
 * in onFrameDecoded. Based on imageType and the status, it shows frame 0, asks for one redraw, or
 * registers a GifRedrawCallback with the shared FrameTicker. onDraw moves to the next frame once
 * the current frame's delay has passed. It draws the frame at natural size or scaled into the
 * rectangle set up by onMeasure. The ticker registration is dropped when the loop completes and on
 * detach, where the decoder is also cleared.
 */
package com.drarozo.android.overwrite.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.drarozo.android.overwrite.gif.FrameTicker;
import com.drarozo.android.overwrite.gif.GifCallback;
import com.drarozo.android.overwrite.gif.GifDecoder;
import com.drarozo.android.overwrite.gif.GifFrame;

public class GifView extends View
  implements GifCallback
{
  private GifDecoder decoder = null;
  private Bitmap frame = null;
  boolean paused = false;
  /**
   * Stays -1 until onMeasure scales the image, and while it is -1 onDraw draws the bitmap
   * unscaled.
   */
  private int scaledWidth = -1;
  private int scaledHeight = -1;
  private Rect destRect = null;
  /**
   * Selects how onFrameDecoded reacts; SYNC_DECODER unless changed.
   */
  private GifImageType imageType = GifImageType.SYNC_DECODER;
  private long lastFrameTime = 0L;
  private GifRedrawCallback listener;
  private MarkerInterface decoderTask;

  public GifView(Context paramContext, AttributeSet paramAttributeSet)
  {
    this(paramContext, paramAttributeSet, 0);
    initListener();
  }

  public GifView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    initListener();
  }

  private void initListener() {
    this.listener = new GifRedrawCallback(this, (byte)0);
  }

  /**
   * Adds the callback to the ticker singleton; onLoopComplete and onDetachedFromWindow remove it
   * again.
   */
  private void registerListener()
  {
    FrameTicker.getInstance().addListener(this.listener);
  }

  private void unregisterListener()
  {
    FrameTicker.getInstance().removeListener(this.listener);
  }

  public final void onLoopComplete()
  {
    unregisterListener();
    if (this.decoderTask != null)
    {
      MarkerInterface task = this.decoderTask;
    }
  }

  /**
   * A false success does nothing. Statuses other than those tested are ignored, except in
   * SYNC_DECODER, where they register with the ticker.
   */
  public final void onFrameDecoded(boolean success, int statusCode)
  {
    if (success)
    {
      if (this.decoder != null)
      {
        switch (this.imageType)
        {
        // Acts only on status -1: more than one frame starts ticker redraws, and a single frame
        // needs one redraw.
        case WAIT_FINISH:
          if (statusCode == -1)
          {
            if (this.decoder.getFrameCount() > 1)
              registerListener();
            else
              postInvalidate();
          }
          break;
        case SYNC_DECODER:
          if (statusCode == 1)
          {
            this.frame = this.decoder.getFrame(0);
            postInvalidate();
          }
          else if (statusCode == -1)
            postInvalidate();
          else
            registerListener();
          break;
        // Shows frame 0 on status 1 as SYNC_DECODER does, and handles -1 as WAIT_FINISH does.
        case COVER:
          if (statusCode == 1)
          {
            this.frame = this.decoder.getFrame(0);
            postInvalidate();
          }
          else if (statusCode == -1)
          {
            if (this.decoder.getFrameCount() > 1)
              registerListener();
            else
              postInvalidate();
          }
          break;
        default:
          break;
        }
      }
      else
        Log.e("gif", "parse error");
    }
  }

  protected void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();
    // Unregistering first stops ticker callbacks to a detached view before the decoder is cleared.
    unregisterListener();
    if (this.decoder != null)
      this.decoder.clear();
  }

  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    if (this.decoder != null)
    {
      GifFrame localGifFrame = this.decoder.getCurrentFrame();
      if (localGifFrame != null)
      {
        long l = System.currentTimeMillis();
        // Frames advance only when a draw comes after their delay: with delay 100 and
        // lastFrameTime 1000, a draw at 1050 repeats the frame and one at 1100 moves on.
        if (l - this.lastFrameTime >= localGifFrame.delay)
        {
          localGifFrame = this.decoder.nextFrame();
          this.lastFrameTime = l;
        }
        this.frame = localGifFrame.bitmap;
        if (this.frame == null)
          this.frame = this.decoder.getFrame(0);
        if (this.frame != null)
        {
          int i = canvas.getSaveCount();
          canvas.save();
          canvas.translate(getPaddingLeft(), getPaddingTop());
          if (this.scaledWidth == -1)
            canvas.drawBitmap(this.frame, 0.0F, 0.0F, null);
          else
            canvas.drawBitmap(this.frame, null, this.destRect, null);
          // Undoes the padding translation so drawing that follows is not shifted.
          canvas.restoreToCount(i);
        }
      }
    }
  }

  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    int paddingLeft = getPaddingLeft();
    int paddingRight = getPaddingRight();
    int paddingTop = getPaddingTop();
    int paddingBottom = getPaddingBottom();
    int contentWidth = 1;
    int contentHeight = 1;
    // Without a decoder the content is 1x1, so the view is its padding plus one pixel, or the
    // suggested minimum if that is larger.
    if (this.decoder == null)
    {
      contentWidth = 1;
      contentHeight = 1;
    }
    else
    {
      contentWidth = this.decoder.width;
      contentHeight = this.decoder.height;
    }
    int desiredHeight = contentHeight + (paddingTop + paddingBottom);
    int desiredWidth = contentWidth + (paddingLeft + paddingRight);
    int wantedWidth = Math.max(desiredWidth, getSuggestedMinimumWidth());
    int wantedHeight = Math.max(desiredHeight, getSuggestedMinimumHeight());
    int measuredWidth = resolveSize(wantedWidth, widthMeasureSpec);
    int measuredHeight = resolveSize(wantedHeight, heightMeasureSpec);
    // In modes other than AT_MOST the height follows the width, keeping the image's aspect ratio. A 100x50 image at width 300 with no padding gives 300x150.
    if ((View.MeasureSpec.getMode(widthMeasureSpec) != View.MeasureSpec.AT_MOST) && (this.decoder != null) && (this.decoder.width > 0))
    {
      int drawWidth = measuredWidth - paddingLeft - paddingRight;
      int drawHeight = this.decoder.height * drawWidth / this.decoder.width;
      // The scaled size and destRect are set only for a positive size, yet measuredHeight is
      // replaced either way; integer division rounds drawHeight down.
      if ((drawWidth > 0) && (drawHeight > 0))
      {
        this.scaledWidth = drawWidth;
        this.scaledHeight = drawHeight;
        this.destRect = new Rect();
        this.destRect.left = 0;
        this.destRect.top = 0;
        this.destRect.right = drawWidth;
        this.destRect.bottom = drawHeight;
      }
      measuredHeight = drawHeight + paddingTop + paddingBottom;
    }
    setMeasuredDimension(measuredWidth, measuredHeight);
  }

  public enum GifImageType
  {
    WAIT_FINISH(0),
    SYNC_DECODER(1),
    COVER(2);

    final int code;

    private GifImageType(int paramInt1)
    {
      this.code = paramInt1;
    }
  }
}

/*
 * Draws its own text as a marquee that scrolls left. prepareText must run after the text is set:
 * it captures the text and paint and computes the start, limit and baseline. Until then the stored
 * text is empty and TextView draws normally. startScrolling starts the motion, and onClick toggles
 * it. Each onDraw while scrolling moves the text by speed and invalidates again until the text has
 * left the view, when scrolling ends and the listener gets false. SavedState carries the position
 * and flag across state save and restore.
 */
package com.drarozo.android.overwrite.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class AutoScrollTextView extends TextView implements View.OnClickListener
{
  public static final String TAG = AutoScrollTextView.class.getSimpleName();
  private float textWidth = 0.0F;
  private float startPadding = 0.0F;
  private float scrollPosition = 0.0F;
  private float baseline = 0.0F;
  private float startX = 0.0F;
  private float scrollLimit = 0.0F;
  private BooleanListener listener;
  public boolean scrolling = false;
  private Paint paint = null;
  private CharSequence text = "";
  private float speed = 0.8F;
  private int textColor = Color.BLACK;

  public AutoScrollTextView(Context paramContext)
  {
    super(paramContext);
  }

  public AutoScrollTextView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  public AutoScrollTextView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }

  public final void startScrolling()
  {
    this.scrolling = true;
    invalidate();
  }

  public final void setSpeed(float paramFloat)
  {
    this.speed = paramFloat;
  }

  public final void setListener(BooleanListener paramBooleanListener)
  {
    this.listener = paramBooleanListener;
  }

  /**
   * With width 100 and padding 50, scrollPosition is 100, startX 150 and the limit 250. The text
   * is first drawn at x = 50, and scrolling stops once x drops below -100, with the whole text
   * left of the view. A paramFloat of 0 keeps the earlier padding.
   */
  public final void prepareText(float paramFloat)
  {
    this.text = super.getText();
    this.paint = super.getPaint();
    // Stored as a String so the "".equals check in onDraw can match an empty text; a non-String
    // CharSequence never equals "".
    this.text = getText().toString();
    this.textWidth = this.paint.measureText(this.text.toString());
    if (paramFloat != 0.0F)
      this.startPadding = paramFloat;
    this.scrollPosition = this.textWidth;
    this.startX = (this.startPadding + this.textWidth);
    this.scrollLimit = (this.startPadding + this.textWidth * 2.0F);
    // Baseline is taken as the text size below the top padding, not from font metrics.
    this.baseline = (getTextSize() + getPaddingTop());
    this.paint.setColor(this.textColor);
  }

  public final void setStartPadding(float paramFloat)
  {
    this.startPadding = paramFloat;
  }

  public void onClick(View paramView)
  {
    if (this.scrolling)
    {
      this.scrolling = false;
      invalidate();
      return;
    }
    startScrolling();
  }

  public void onDraw(Canvas canvas)
  {
    if ("".equals(this.text))
    {
      super.onDraw(canvas);
    } else {
      canvas.drawText(this.text, 0, this.text.length(), this.startX - this.scrollPosition, this.baseline, this.paint);
      if (this.scrolling)
      {
        // At the default speed of 0.8, a 100-pixel text moves from 100 to past 200 in about 126
        // frames.
        this.scrollPosition += this.speed;
        if (this.scrollPosition > this.scrollLimit)
        {
          this.scrolling = false;
          if (this.listener != null)
            this.listener.onToggle(this.scrolling);
        }
        // Invalidating from onDraw redraws again while scrolling; the frame that sets scrolling to
        // false asks for one more draw, and that draw asks for none.
        invalidate();
      }
    }
  }

  /**
   * Only scrollPosition and scrolling are restored; width, start, limit and paint still come from
   * prepareText.
   */
  public void onRestoreInstanceState(Parcelable paramParcelable)
  {
    if (!(paramParcelable instanceof SavedState))
    {
      super.onRestoreInstanceState(paramParcelable);
    } else {
    	SavedState localSavedState = (SavedState)paramParcelable;
      super.onRestoreInstanceState(localSavedState.getSuperState());
      this.scrollPosition = localSavedState.scrollPosition;
      this.scrolling = localSavedState.scrolling;
    }
  }

  public Parcelable onSaveInstanceState()
  {
    Parcelable localParcelable = super.onSaveInstanceState();
    SavedState localSavedState = new SavedState(localParcelable);
    localSavedState.scrollPosition = this.scrollPosition;
    localSavedState.scrolling = this.scrolling;
    return localSavedState;
  }

  /**
   * Does not call TextView's setter, so the color reaches this view's paint only at the next
   * prepareText.
   */
  public void setTextColor(int paramInt)
  {
    this.textColor = paramInt;
  }

  public static class SavedState extends View.BaseSavedState
  {
    public static final Parcelable.Creator CREATOR = new SavedStateCreator();
    public boolean scrolling = false;
    public float scrollPosition = 0.0F;

    /**
     * Reads in the order writeToParcel writes, the one-element boolean array and then the float,
     * so the two must change together.
     */
    private SavedState(Parcel paramParcel)
    {
      super(paramParcel);
      boolean[] flags = new boolean[1];
      paramParcel.readBooleanArray(flags);
      this.scrolling = flags[0];
      this.scrollPosition = paramParcel.readFloat();
    }

    SavedState(Parcel paramParcel, byte paramByte)
    {
      this(paramParcel);
    }

    SavedState(Parcelable paramParcelable)
    {
      super(paramParcelable);
    }

    public void writeToParcel(Parcel paramParcel, int paramInt)
    {
      super.writeToParcel(paramParcel, paramInt);
      paramParcel.writeBooleanArray(new boolean[] { this.scrolling });
      paramParcel.writeFloat(this.scrollPosition);
    }
  }
}

package com.drarozo.android.overwrite.control;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public class AutoScrollTextView$SavedState extends View.BaseSavedState
{
  public static final Parcelable.Creator CREATOR = new SavedStateCreator();
  public boolean scrolling = false;
  public float scrollPosition = 0.0F;

  /**
   * Reads must mirror writeToParcel: super state, then a one-element boolean array, then the
   * float. readBooleanArray needs the same length that was written.
   */
  private AutoScrollTextView$SavedState(Parcel paramParcel)
  {
    super(paramParcel);
    boolean[] flags = new boolean[1];
    paramParcel.readBooleanArray(flags);
    this.scrolling = flags[0];
    this.scrollPosition = paramParcel.readFloat();
  }

  /**
   * A package-private entry that delegates to the private Parcel constructor.
   */
  AutoScrollTextView$SavedState(Parcel paramParcel, byte paramByte)
  {
    this(paramParcel);
  }

  AutoScrollTextView$SavedState(Parcelable paramParcelable)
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

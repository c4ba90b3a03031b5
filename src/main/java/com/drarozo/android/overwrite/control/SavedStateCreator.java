/*
 * Parcelable creator that rebuilds AutoScrollTextView.SavedState objects from a Parcel and
 * allocates typed arrays of them.
 */
package com.drarozo.android.overwrite.control;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator
  implements Parcelable.Creator
{
  public final Object createFromParcel(Parcel parcel)
  {
    return new AutoScrollTextView.SavedState(parcel, (byte)0);
  }

  public final Object[] newArray(int size)
  {
    return new AutoScrollTextView.SavedState[size];
  }
}

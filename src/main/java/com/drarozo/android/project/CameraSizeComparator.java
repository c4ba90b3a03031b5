/*
 * Orders camera sizes by width alone, smallest first, so two sizes of equal width compare as equal
 * whatever their heights.
 */
package com.drarozo.android.project;

import android.hardware.Camera;

import java.util.Comparator;

final class CameraSizeComparator
  implements Comparator<Camera.Size>
{
  final UIBuildActivity activity;

  CameraSizeComparator(UIBuildActivity paramUIBuildActivity)
  {
    this.activity = paramUIBuildActivity;
  }

  @Override
  public final int compare(Camera.Size paramSize1, Camera.Size paramSize2)
  {
    // The widths are compared explicitly rather than subtracted; for example, 640 against 1280
    // gives -1.
    int i = paramSize1.width;
    int j = paramSize2.width;
    if (i < j)
      return -1;
    if (i == j)
      return 0;
    return 1;
  }
}

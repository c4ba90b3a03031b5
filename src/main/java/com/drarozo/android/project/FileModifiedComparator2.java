/*
 * Orders File objects by lastModified time, oldest first, so a list can be sorted with it.
 * Elements must be Files or the casts throw ClassCastException.
 */
package com.drarozo.android.project;

import java.io.File;
import java.util.Comparator;

final class FileModifiedComparator2
  implements Comparator
{
  final ToUser_Auth_LiaoShow_11_12 activity;

  FileModifiedComparator2(ToUser_Auth_LiaoShow_11_12 paramToUser_Auth_LiaoShow_11_12)
  {
    this.activity = paramToUser_Auth_LiaoShow_11_12;
  }

  @Override
  public final int compare(Object paramObject1, Object paramObject2)
  {
    // The result is -1, 0 or 1; for example, times 100 and 200 give -1 and equal times keep 0.
    // Comparing the longs directly, rather than subtracting them, cannot overflow an int.
    int i = 0;
    File localFile1 = (File)paramObject1;
    File localFile2 = (File)paramObject2;
    long l1 = localFile1.lastModified();
    long l2 = localFile2.lastModified();
    if (l1 < l2)
      i = -1;
    else if ((l1 != l2) && (l1 > l2))
      i = 1;
    return i;
  }
}

/*
 * Holds the title and image views of one GroupImageAdapter row, so a recycled row can skip
 * findViewById.
 */
package com.drarozo.android.project;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder
{
  public TextView titleView;
  public ImageView imageView;
  final GroupImageAdapter adapter;

  ViewHolder(GroupImageAdapter paramGroupImageAdapter)
  {
    this.adapter = paramGroupImageAdapter;
  }
}

/*
 * Long-press handler that opens user details for the id shown in firstIdView and consumes the
 * event. It passes -1 where RoomMessageCallback passes the current tab index.
 */
package com.drarozo.android.project;

import android.view.View;

final class TextLongClickListener
  implements View.OnLongClickListener
{
  final UIBuildActivity activity;

  TextLongClickListener(UIBuildActivity paramUIBuildActivity)
  {
    this.activity = paramUIBuildActivity;
  }

  @Override
  public final boolean onLongClick(View paramView)
  {
    this.activity.openUserDetail(-1, this.activity.firstIdView.getText().toString());
    return true;
  }
}

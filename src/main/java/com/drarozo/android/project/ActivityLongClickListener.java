/*
 * Long-click handler that calls openUserDetail with -1 and the text of the activity's second-id
 * view, then returns true so the long click counts as consumed.
 */
package com.drarozo.android.project;

import android.view.View;

final class ActivityLongClickListener
  implements View.OnLongClickListener
{
  final UIBuildActivity activity;

  ActivityLongClickListener(UIBuildActivity paramActivity)
  {
    this.activity = paramActivity;
  }

  @Override
  public final boolean onLongClick(View paramView)
  {
    this.activity.openUserDetail(-1, this.activity.secondIdView.getText().toString());
    return true;
  }
}

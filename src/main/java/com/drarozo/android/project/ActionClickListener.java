/*
 * Click handler that has the activity select a target from its first-id, target-id and target-name
 * views, then sets the activity's layout state to 7.
 */
package com.drarozo.android.project;

import android.view.View;

final class ActionClickListener
  implements View.OnClickListener
{
  final UIBuildActivity activity;

  ActionClickListener(UIBuildActivity paramUIBuildActivity)
  {
    this.activity = paramUIBuildActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    UIBuildActivity.selectTarget(this.activity, this.activity.firstIdView, this.activity.targetIdView, this.activity.targetNameView);
    this.activity.setLayoutState(7);
  }
}

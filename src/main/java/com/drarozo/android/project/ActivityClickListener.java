/*
 * Click handler for a UIBuildActivity: it passes the activity's second-id, target-id and
 * target-name views to selectTarget, then switches the activity to layout state 7.
 */
package com.drarozo.android.project;

import android.view.View;

final class ActivityClickListener
  implements View.OnClickListener
{
  final UIBuildActivity activity;

  ActivityClickListener(UIBuildActivity paramActivity)
  {
    this.activity = paramActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    UIBuildActivity.selectTarget(this.activity, this.activity.secondIdView, this.activity.targetIdView, this.activity.targetNameView);
    this.activity.setLayoutState(7);
  }
}

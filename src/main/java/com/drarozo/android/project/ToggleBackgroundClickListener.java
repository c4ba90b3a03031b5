/*
 * Click handler that flips the activity's cameraMode between 1 and 2 and gives the clicked view
 * the matching background. Any value other than 1 moves to mode 1. RoomSettingsListener reads this
 * mode to choose the declaration suffix.
 */
package com.drarozo.android.project;

import android.view.View;

final class ToggleBackgroundClickListener
  implements View.OnClickListener
{
  final UIBuildActivity activity;

  ToggleBackgroundClickListener(UIBuildActivity paramUIBuildActivity)
  {
    this.activity = paramUIBuildActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    if (this.activity.cameraMode == 1)
    {
      paramView.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.camera_mode_two));
      this.activity.cameraMode = 2;
      return;
    }
    paramView.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.camera_mode_one));
    this.activity.cameraMode = 1;
  }
}

package com.drarozo.android.project;

import android.widget.RadioGroup;

final class ModeCheckedListener
  implements RadioGroup.OnCheckedChangeListener
{
  final UIBuildActivity activity;

  ModeCheckedListener(UIBuildActivity paramUIBuildActivity)
  {
    this.activity = paramUIBuildActivity;
  }

  @Override
  public final void onCheckedChanged(RadioGroup paramRadioGroup, int paramInt)
  {
    UIBuildActivity.onQueueModeChecked(this.activity, paramInt);
  }
}

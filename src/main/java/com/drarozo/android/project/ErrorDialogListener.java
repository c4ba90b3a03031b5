/*
 * Poll callback that, each time it fires, builds the activity's dialog with id 10020 and shows it
 * at once.
 */
package com.drarozo.android.project;

import com.drarozo.android.overwrite.ads.RoomPollCallback;

final class ErrorDialogListener
  implements RoomPollCallback
{
  final UIBuildActivity activity;

  ErrorDialogListener(UIBuildActivity paramUIBuildActivity)
  {
    this.activity = paramUIBuildActivity;
  }

  @Override
  public final void onPoll()
  {
    this.activity.createDialog(10020).show();
  }
}

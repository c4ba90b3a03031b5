/*
 * Dialog button handler whose behaviour is fixed at construction by an action code and a filter
 * value. Action 1 dismisses the dialog, stores the filter on the user group manager, sends a
 * size-160 command with slot 1 and finishes the activity. Action 0 only dismisses, and other codes
 * do nothing.
 */
package com.drarozo.android.project;

import android.content.DialogInterface;

import com.drarozo.android.callback.CallbackDispatcher;
import com.drarozo.android.project.po.CommandSender;

final class ConfirmDialogListener
  implements DialogInterface.OnClickListener
{
  final UIBuildActivity activity;
  private String filterValue;
  private int action;

  public ConfirmDialogListener(UIBuildActivity paramUIBuildActivity, String paramString, int paramInt)
  {
    this.activity = paramUIBuildActivity;
    this.filterValue = paramString;
    this.action = paramInt;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    if (this.action == 1)
    {
      paramDialogInterface.dismiss();
      // A value of "0" maps straight to 0. Any other value must parse as an integer, or
      // Integer.valueOf throws NumberFormatException.
      if (!this.filterValue.equals("0"))
        this.activity.userGroupManager.setFilterType(Integer.valueOf(this.filterValue).intValue());
      else
        this.activity.userGroupManager.setFilterType(0);
      this.activity.commandBuilder.setSize(160);
      this.activity.commandBuilder.setSlots(new Object[] { Integer.valueOf(1) });
      CommandSender.sendCommand(this.activity.commandBuilder);
      this.activity.finish();
      // Cleared after finish. RoomSettingsListener checks this field for null and refuses to send
      // settings once it is cleared.
      CallbackDispatcher.uiBuildActivity = null;
      return;
    }
    if (this.action == 0)
    {
      paramDialogInterface.dismiss();
    }
  }
}

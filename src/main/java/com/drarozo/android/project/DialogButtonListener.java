/*
 * Handles the resume button of a call dialog. It resets the activity's restart flag and, only when
 * micMode is 1, sends a size-230 command with slots 1 and 1. It then closes the dialog through its
 * own DialogInterface handler, which just dismisses.
 */
package com.drarozo.android.project;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.drarozo.android.project.po.CommandSender;

final class DialogButtonListener
  implements DialogInterface.OnClickListener, View.OnClickListener
{
  final UIBuildActivity activity;
  private Dialog dialog;
  private View contentView;

  public DialogButtonListener(UIBuildActivity paramUIBuildActivity, Dialog paramDialog, View paramView)
  {
    this.activity = paramUIBuildActivity;
    this.dialog = paramDialog;
    this.contentView = paramView;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }

  @Override
  public final void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case R.id.call_resume_button:
      this.activity.restartFlag = 0;
      if (this.activity.micMode == 1)
      {
        this.activity.commandBuilder.setSize(230);
        this.activity.commandBuilder.setSlots(new Object[] { Integer.valueOf(1), Integer.valueOf(1) });
        CommandSender.sendCommand(this.activity.commandBuilder);
      }
      // The stored Dialog is passed as the DialogInterface, so the view click and the dialog
      // buttons share one dismissal path. The index 0 is ignored there.
      onClick(this.dialog, 0);
      break;
    default:
      break;
    }
  }
}

/*
 * Dismisses a dialog for ToUser_Auth_LiaoShow_11_12 from either a dialog button or a plain view
 * click. A view click calls the dialog handler with the stored Dialog and 0, so both routes end in
 * dismiss(); the which value is ignored.
 */
package com.drarozo.android.project;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

final class DialogCancelListener11
  implements DialogInterface.OnClickListener, View.OnClickListener
{
  final ToUser_Auth_LiaoShow_11_12 activity;
  private Dialog dialog;

  public DialogCancelListener11(ToUser_Auth_LiaoShow_11_12 paramToUser_Auth_LiaoShow_11_12, Dialog paramDialog)
  {
    this.activity = paramToUser_Auth_LiaoShow_11_12;
    this.dialog = paramDialog;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }

  @Override
  public final void onClick(View paramView)
  {
    onClick(this.dialog, 0);
  }
}

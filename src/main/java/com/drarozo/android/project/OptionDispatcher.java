package com.drarozo.android.project;

import android.content.DialogInterface;

/**
 * Confirm handler for Customer_LiaoShop_Confirm that closes the dialog and runs a PayRequestTask,
 * passing the screen's price as its single string argument.
 */
final class OptionDispatcher
  implements DialogInterface.OnClickListener
{
  OptionDispatcher(Customer_LiaoShop_Confirm confirm)
  {
    this.confirm = confirm;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    new PayRequestTask(this.confirm).execute(new String[] { String.valueOf(this.confirm.price) });
  }
  
  final Customer_LiaoShop_Confirm confirm;
}

/*
 * Receives a payment result broadcast for Customer_LiaoShop_Confirm. errCode 0 starts a
 * PayQueryTask, and -2 shows a short toast saying the payment order was cancelled. Any other code
 * opens the failure dialog with that code.
 */
package com.drarozo.android.project;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

final class PayResultReceiver extends BroadcastReceiver
{
 PayResultReceiver(Customer_LiaoShop_Confirm confirm)
 {
  this.confirm = confirm;
 }
 
 @Override
 public final void onReceive(Context context, Intent intent)
 {
  // A missing errCode reads as -1 and goes to showPayFailedDialog.
  int errCode = intent.getIntExtra("errCode", -1);
  switch (errCode)
  {
  case 0:
   new PayQueryTask(this.confirm).execute(new Void[0]);
   break;
  case -2:
   Toast.makeText(this.confirm, "您已取消了支付订单", 0).show();
   break;
  default:
   Customer_LiaoShop_Confirm.showPayFailedDialog(this.confirm, errCode);
  }
 }
 
 final Customer_LiaoShop_Confirm confirm;
}

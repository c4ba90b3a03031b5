/*
 * Click handler that calls finishWithType(1) on ToUser_Auth_LiaoShow_11_12, whichever view was
 * clicked; it matches ShowClickListener for the other activity.
 */
package com.drarozo.android.project;

import android.view.View;

final class ShowClickListener11
  implements View.OnClickListener
{
  final ToUser_Auth_LiaoShow_11_12 activity;

  ShowClickListener11(ToUser_Auth_LiaoShow_11_12 paramToUser_Auth_LiaoShow_11_12)
  {
    this.activity = paramToUser_Auth_LiaoShow_11_12;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.activity.finishWithType(1);
  }
}

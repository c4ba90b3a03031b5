/*
 * Click handler that calls finishWithResult(1) on ToUser_Auth_LiaoShow, whichever view was
 * clicked.
 */
package com.drarozo.android.project;

import android.view.View;

final class ShowClickListener
  implements View.OnClickListener
{
  final ToUser_Auth_LiaoShow activity;

  ShowClickListener(ToUser_Auth_LiaoShow paramToUser_Auth_LiaoShow)
  {
    this.activity = paramToUser_Auth_LiaoShow;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.activity.finishWithResult(1);
  }
}

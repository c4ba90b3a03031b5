/*
 * Click handler that calls UIBuildActivity.reconnect on its activity and ignores the clicked view,
 * the same behaviour as ReconnectClickListener.
 */
package com.drarozo.android.project;

import android.view.View;

final class ReloadClickListener
  implements View.OnClickListener
{
  final UIBuildActivity activity;

  ReloadClickListener(UIBuildActivity paramUIBuildActivity)
  {
    this.activity = paramUIBuildActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    UIBuildActivity.reconnect(this.activity);
  }
}

/*
 * Long-press handler that shows the activity's audioSetPop popup. It returns true to consume the
 * event, so no ordinary click follows the long press.
 */
package com.drarozo.android.project;

import android.view.View;

final class ItemLongClickListener
  implements View.OnLongClickListener
{
  final UIBuildActivity activity;

  ItemLongClickListener(UIBuildActivity paramUIBuildActivity)
  {
    this.activity = paramUIBuildActivity;
  }

  @Override
  public final boolean onLongClick(View paramView)
  {
    this.activity.audioSetPop.show();
    return true;
  }
}

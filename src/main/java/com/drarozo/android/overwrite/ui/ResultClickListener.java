/*
 * Forwards a click on its view to ResultFragment's ResultCallback.onAction, so setCallback must
 * have run first.
 */
package com.drarozo.android.overwrite.ui;

import android.view.View;

final class ResultClickListener
  implements View.OnClickListener
{
  final ResultFragment fragment;

  ResultClickListener(ResultFragment paramResultFragment)
  {
    this.fragment = paramResultFragment;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.fragment.callback.onAction();
  }
}

/*
 * Forwards a click on its view to the fragment's ResultCallback.onAction. setCallback must have
 * been called before the first click.
 */
package com.drarozo.android.overwrite.ui;

import android.view.View;

final class JsonResultClickListener
  implements View.OnClickListener
{
  final JsonResultFragment fragment;

  JsonResultClickListener(JsonResultFragment paramJsonResultFragment)
  {
    this.fragment = paramJsonResultFragment;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.fragment.callback.onAction();
  }
}

/*
 * Focus listener that makes the activity's send button visible when the watched view gains focus.
 * Losing focus changes nothing; SendMessageClickListener hides the button after a send.
 */
package com.drarozo.android.project;

import android.view.View;

final class InputFocusListener
  implements View.OnFocusChangeListener
{
  final ToUser_Auth_LiaoShow_11_12 activity;

  InputFocusListener(ToUser_Auth_LiaoShow_11_12 paramToUser_Auth_LiaoShow_11_12)
  {
    this.activity = paramToUser_Auth_LiaoShow_11_12;
  }

  @Override
  public final void onFocusChange(View paramView, boolean paramBoolean)
  {
    if (paramBoolean)
      this.activity.sendButton.setVisibility(View.VISIBLE);
  }
}

/*
 * Auth callbacks for ShareSDKUITencent. Each does nothing unless
 * CallbackDispatcher.uiBuildActivity is set. Cancel and error put a message into UIBuildActivity's
 * shared tipHelper and show it, while complete calls SharePopup.sendIfLoggedIn with the activity's
 * userId. All three then finish the activity.
 */
package com.drarozo.android.project;

import com.drarozo.android.callback.CallbackDispatcher;
import com.drarozo.android.overwrite.control.FloatingToast;
import com.drarozo.android.overwrite.control.SharePopup;
import com.tencent.tauth.b;
import com.tencent.tauth.d;

final class TencentAuthListener
  implements b
{
  final ShareSDKUITencent activity;

  TencentAuthListener(ShareSDKUITencent paramShareSDKUITencent)
  {
    this.activity = paramShareSDKUITencent;
  }

  @Override
  public final void onCancel()
  {
    if (CallbackDispatcher.uiBuildActivity != null)
    {
      // Hide, set text, show: the share_cancel string replaces whatever tip was already showing.
      UIBuildActivity.tipHelper.hide();
      FloatingToast localFloatingToast = UIBuildActivity.tipHelper;
      String str = this.activity.getString(R.string.share_cancel);
      FloatingToast.setText(str);
      UIBuildActivity.tipHelper.show();
      this.activity.finish();
    }
  }

  @Override
  public final void onComplete(Object paramObject)
  {
    if (CallbackDispatcher.uiBuildActivity != null)
    {
      SharePopup.sendIfLoggedIn(this.activity.userId);
      this.activity.finish();
    }
  }

  @Override
  public final void onError(d paramd)
  {
    if (CallbackDispatcher.uiBuildActivity != null)
    {
      UIBuildActivity.tipHelper.hide();
      FloatingToast localFloatingToast = UIBuildActivity.tipHelper;
      // The error tip reads "onError: " followed by paramd.b.
      String str = "onError: " + paramd.b;
      FloatingToast.setText(str);
      UIBuildActivity.tipHelper.show();
      this.activity.finish();
    }
  }
}

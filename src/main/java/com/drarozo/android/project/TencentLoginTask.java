/*
 * Runnable that, if LiaoMoblie.tencentApi is set, calls its a method with the activity, the stored
 * bundle and the activity's qqListener; otherwise it does nothing.
 */
package com.drarozo.android.project;

import android.os.Bundle;

final class TencentLoginTask
  implements Runnable
{
  final ShareSDKUITencent activity;
  private final Bundle bundle;

  TencentLoginTask(ShareSDKUITencent paramShareSDKUITencent, Bundle paramBundle)
  {
    this.activity = paramShareSDKUITencent;
    this.bundle = paramBundle;
  }

  @Override
  public final void run()
  {
    if (LiaoMoblie.tencentApi != null)
      LiaoMoblie.tencentApi.a(this.activity, this.bundle, this.activity.qqListener);
  }
}

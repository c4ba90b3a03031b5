/*
 * Callback for ShareSDKUISinaWB. Its a(Bundle) method builds a value from the bundle with b.a. If
 * both that value and the application context are non-null, it saves four of the value's fields to
 * the com_weibo_sdk_android preferences, then shows a toast.
 */
package com.drarozo.android.project;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.sina.weibo.sdk.a.b;
import com.sina.weibo.sdk.a.c;

final class SinaAuthListener
  implements c
{
  final ShareSDKUISinaWB activity;

  SinaAuthListener(ShareSDKUISinaWB paramShareSDKUISinaWB)
  {
    this.activity = paramShareSDKUISinaWB;
  }

  @Override
  public final void a(Bundle paramBundle)
  {
    b localb = b.a(paramBundle);
    Context localContext = this.activity.getApplicationContext();
    if ((localContext != null) && (localb != null))
    {
      // 32768 is Context.MODE_APPEND. The values are written under uid, access_token,
      // refresh_token and expires_in and saved with a synchronous commit().
      SharedPreferences.Editor localEditor = localContext.getSharedPreferences("com_weibo_sdk_android", 32768).edit();
      localEditor.putString("uid", localb.a());
      localEditor.putString("access_token", localb.b());
      localEditor.putString("refresh_token", localb.c());
      localEditor.putLong("expires_in", localb.d());
      localEditor.commit();
    }
    // The toast appears even when nothing was saved; in that case its text ends in null.
    Toast.makeText(this.activity.getApplicationContext(), "onAuthorizeComplete token = " + (localb != null ? localb.b() : null), 0).show();
  }
}

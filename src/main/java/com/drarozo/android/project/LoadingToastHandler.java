/*
 * Handles UI messages for Loading. Code 500 shows msg.obj's text as a red toast, 1131 stores
 * msg.arg1 as the user's login flag, and other codes are ignored.
 */
package com.drarozo.android.project;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.widget.Toast;

final class LoadingToastHandler extends Handler
{
 LoadingToastHandler(Loading loading)
 {
  this.loading = loading;
 }
 
 @Override
 public final void handleMessage(Message msg)
 {
  switch (msg.what) {
  case 500:
   // Duration 0 is Toast.LENGTH_SHORT; msg.obj must be non-null here.
   Toast.makeText(this.loading, Html.fromHtml("<font color='red'>" + msg.obj.toString() + "!&nbsp;</font>"), 0).show();
   break;
  case 1131:
   this.loading.infoManager.getMyInfo().setIslogin(msg.arg1);
  }
 }
 
 final Loading loading;
}

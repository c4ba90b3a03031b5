/*
 * Handler for ToUser_Auth_LiaoShow that acts only on message 4016. Unless the activity is
 * finishing, it reads user_id, show_MD5 and showType from the message data and passes them to
 * requestShowFile. Other message codes are ignored.
 */
package com.drarozo.android.project;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class ShowMessageHandler extends Handler
{
  final ToUser_Auth_LiaoShow activity;

  ShowMessageHandler(ToUser_Auth_LiaoShow paramToUser_Auth_LiaoShow)
  {
    this.activity = paramToUser_Auth_LiaoShow;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 4016:
      if (!this.activity.isFinishing())
      {
        Bundle localBundle = paramMessage.getData();
        String str1 = localBundle.getString("user_id");
        String str2 = localBundle.getString("show_MD5");
        int i = localBundle.getInt("showType");
        this.activity.requestShowFile(str1, str2, i);
      }
      break;
    default:
      break;
    }
  }
}

/*
 * Handler for ToUser_Auth_LiaoShow_11_12 that, on message 4016, reads user_id and show_MD5 from
 * the data bundle and passes them to the static handleShowUpdate. Unlike ShowMessageHandler, it
 * has no finishing check and reads no showType.
 */
package com.drarozo.android.project;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class ShowMessageHandler11 extends Handler
{
  final ToUser_Auth_LiaoShow_11_12 activity;

  ShowMessageHandler11(ToUser_Auth_LiaoShow_11_12 paramToUser_Auth_LiaoShow_11_12)
  {
    this.activity = paramToUser_Auth_LiaoShow_11_12;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 4016:
    {
      Bundle localBundle = paramMessage.getData();
      String str1 = localBundle.getString("user_id");
      String str2 = localBundle.getString("show_MD5");
      ToUser_Auth_LiaoShow_11_12.handleShowUpdate(this.activity, str1, str2);
      break;
    }
    default:
      break;
    }
  }
}

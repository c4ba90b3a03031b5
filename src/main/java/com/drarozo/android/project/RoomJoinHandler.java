/*
 * URL interceptor that reads a room id from an intercepted URL. It offers to leave for a different
 * room, or shows a tip when the id is the current room.
 */
package com.drarozo.android.project;

import com.drarozo.android.overwrite.control.FloatingToast;
import com.drarozo.android.overwrite.control.UrlInterceptClient;

final class RoomJoinHandler extends UrlInterceptClient
{
  final UIBuildActivity activity;

  RoomJoinHandler(UIBuildActivity paramUIBuildActivity, String paramString)
  {
    // The constant 2 and the string are handed unchanged to UrlInterceptClient.
    super(2, paramString);
    this.activity = paramUIBuildActivity;
  }

  @Override
  public final void onUrlIntercepted(String paramString)
  {
    // For example, "x?id=42" gives "id=42" and then "42". With no "?", lastIndexOf returns -1 and
    // the whole URL is kept.
    String str1 = paramString.substring(1 + paramString.lastIndexOf("?"));
    if (str1.indexOf("id") >= 0)
    {
      String str2 = str1.substring(1 + str1.lastIndexOf("="));
      if (!str2.equals(this.activity.roomInfo.getRoomId()))
      {
        this.activity.createLeaveDialog(str2).show();
      }
      else
      {
        UIBuildActivity.tipHelper.hide();
        FloatingToast.setText("您现在正在该房间中! ");
        UIBuildActivity.tipHelper.show();
      }
    }
    else
    {
      // A query without "id" still opens the leave dialog, with "0" as the room.
      this.activity.createLeaveDialog("0").show();
    }
  }
}

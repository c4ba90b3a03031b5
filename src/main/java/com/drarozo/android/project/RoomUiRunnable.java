/*
 * Runnable that performs one UI action on Select_ALL_Rooms, chosen by the what code given at
 * construction. Code 0 shows a toast that the name in unusedText was added to favourites, 2003
 * shows a not-logged-in dialog, and 5000 swaps room_list2 for a BlankFragment. Any other code does
 * nothing.
 */
package com.drarozo.android.project;

import android.app.AlertDialog;
import android.text.Html;
import android.widget.Toast;

import com.drarozo.android.overwrite.ui.BlankFragment;

final class RoomUiRunnable
  implements Runnable
{
  final Select_ALL_Rooms rooms;
  private int what;

  public RoomUiRunnable(Select_ALL_Rooms paramSelect_ALL_Rooms, int paramInt)
  {
    this.rooms = paramSelect_ALL_Rooms;
    this.what = paramInt;
  }

  @Override
  public final void run()
  {
    switch (this.what)
    {
    case 0:
      // A duration of 0 equals Toast.LENGTH_SHORT, and the name shown in red comes from
      // unusedText, which RoomListHandler sets.
      Toast.makeText(this.rooms, Html.fromHtml("<font color='red'>" + this.rooms.unusedText + "</font>已添加到收藏夹中"), 0).show();
      break;
    case 2003:
    {
      Select_ALL_Rooms localSelect_ALL_Rooms = this.rooms;
      AlertDialog.Builder localBuilder = new AlertDialog.Builder(localSelect_ALL_Rooms);
      localBuilder.setTitle(null);
      localBuilder.setMessage("对不起,您还没有登录!");
      localBuilder.setPositiveButton("登  录", new RoomLoginRedirectListener(localSelect_ALL_Rooms));
      localBuilder.setNegativeButton("取  消", new RoomDismissListener(localSelect_ALL_Rooms));
      // Because the dialog can't be cancelled, it closes only through its login or cancel button.
      localBuilder.setCancelable(false);
      localBuilder.create().show();
      break;
    }
    case 5000:
      if (!this.rooms.isFinishing())
      {
        BlankFragment localBlankFragment = new BlankFragment();
        this.rooms.fragmentTransaction = this.rooms.getSupportFragmentManager().beginTransaction();
        this.rooms.fragmentTransaction.replace(R.id.room_list2, localBlankFragment);
        // commitAllowingStateLoss lets the swap go through even after the activity's state has
        // been saved.
        this.rooms.fragmentTransaction.commitAllowingStateLoss();
      }
      break;
    default:
      break;
    }
  }
}

/*
 * Handles a tap in the room operation dialog by list position. Position 0 dismisses the dialog and
 * starts Loading_Activity with the room id as the "roomId" extra. Position 1 dismisses it and
 * passes the id and name to the fragment's RoomListCallback.onRoomAction. Any other position does
 * nothing.
 */
package com.drarozo.android.overwrite.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.drarozo.android.project.Loading_Activity;

final class RoomMenuClickListener
  implements DialogInterface.OnClickListener
{
  final RoomListFragment fragment;
  private String roomId;
  private String roomName;

  public RoomMenuClickListener(RoomListFragment paramRoomListFragment, String paramString1, String paramString2)
  {
    this.fragment = paramRoomListFragment;
    this.roomId = paramString1;
    this.roomName = paramString2;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    switch (paramInt)
    {
    case 0:
    {
      paramDialogInterface.dismiss();
      Intent localIntent = new Intent();
      localIntent.putExtra("roomId", this.roomId);
      localIntent.setClass(this.fragment.context, Loading_Activity.class);
      // This flag lets the start succeed even when fragment.context is not an Activity context.
      localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      this.fragment.context.startActivity(localIntent);
      break;
    }
    case 1:
      paramDialogInterface.dismiss();
      // Position 1 exists only when createOperationDialog added the second entry. The fragment's
      // callback must already be set.
      this.fragment.callback.onRoomAction(this.roomId, this.roomName);
      break;
    default:
      break;
    }
  }
}

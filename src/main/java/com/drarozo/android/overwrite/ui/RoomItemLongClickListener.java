/*
 * Handles a long press on a room row. A row with an "id" entry is marked selected and redrawn. The
 * operation dialog is then built from the id and the row name and shown, with a fixed placeholder
 * standing in for a missing name.
 */
package com.drarozo.android.overwrite.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.Map;

final class RoomItemLongClickListener
  implements AdapterView.OnItemLongClickListener
{
  final RoomListFragment fragment;

  private RoomItemLongClickListener(RoomListFragment paramRoomListFragment)
  {
    this.fragment = paramRoomListFragment;
  }

  RoomItemLongClickListener(RoomListFragment paramRoomListFragment, byte paramByte)
  {
    this(paramRoomListFragment);
  }

  @Override
  public final boolean onItemLongClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    ListView localListView = (ListView)paramAdapterView;
    Map localMap = (Map)localListView.getItemAtPosition(paramInt);
    if ((localMap != null) && (localMap.get("id") != null))
    {
      this.fragment.adapter.setSelectedPosition(paramInt);
      this.fragment.adapter.notifyDataSetChanged();
      String str1 = localMap.get("id").toString();
      // Placeholder used when the row has no "room_list_item_name" entry.
      String str2 = "未知";
      if (localMap.get("room_list_item_name") != null)
        str2 = localMap.get("room_list_item_name").toString();
      AlertDialog localAlertDialog = this.fragment.createOperationDialog(str1, str2);
      localAlertDialog.show();
    }
    // Returning true marks every long press as handled, even on rows without an id, so no normal
    // click follows it.
    return true;
  }
}

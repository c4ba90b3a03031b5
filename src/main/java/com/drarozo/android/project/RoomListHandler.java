/*
 * Callback for a RoomListFragment that RoomListTask creates. When the fragment's list view is
 * ready, it pushes the task's items into the fragment. A room action sends command 92 for the room
 * through the task's Select_ALL_Rooms activity.
 */
package com.drarozo.android.project;

import android.widget.ListView;

import com.drarozo.android.overwrite.ui.RoomListCallback;
import com.drarozo.android.overwrite.ui.RoomListFragment;
import com.drarozo.android.project.po.CommandSender;
import com.drarozo.android.project.po.SlotTable;

import java.util.List;

final class RoomListHandler
  implements RoomListCallback
{
  final RoomListTask task;
  private final RoomListFragment fragment;

  RoomListHandler(RoomListTask paramRoomListTask, RoomListFragment paramRoomListFragment)
  {
    this.task = paramRoomListTask;
    this.fragment = paramRoomListFragment;
  }

  @Override
  public final void onListReady(ListView paramListView)
  {
    // RoomListTask's constructor always sets items to a list, so the adapter is cleared only if
    // the field is set to null later.
    if (this.task.items != null)
    {
      RoomListFragment localRoomListFragment = this.fragment;
      List localList = this.task.items;
      localRoomListFragment.updateRooms(localList);
    }
    else
    {
      paramListView.setAdapter(null);
    }
  }

  @Override
  public final void onRoomAction(String paramString1, String paramString2)
  {
    SlotTable localSlotTable = new SlotTable();
    localSlotTable.setSize(92);
    localSlotTable.setSlots(new Object[] { paramString1 });
    // Request type 1 is sent with a one-slot table holding the first string.
    CommandSender.sendRequest(this.task.rooms, 1, localSlotTable);
    // The second string is stored in the activity's unusedText, where RoomUiRunnable with what 0
    // reads it for the favourites toast.
    this.task.rooms.unusedText = paramString2;
  }
}

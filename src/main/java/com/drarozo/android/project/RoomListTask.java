/*
 * Runnable that, for what 0, replaces the room_list2 container in Select_ALL_Rooms with a new
 * RoomListFragment wired to a RoomListHandler. The constructor always sets what to 0. It also
 * turns a null or empty list into a new empty ArrayList, so items starts non-null.
 */
package com.drarozo.android.project;

import com.drarozo.android.overwrite.ui.RoomListFragment;

import java.util.ArrayList;
import java.util.List;

final class RoomListTask
  implements Runnable
{
  final Select_ALL_Rooms rooms;
  private int what;
  List items;

  public RoomListTask(Select_ALL_Rooms paramSelect_ALL_Rooms, List paramList)
  {
    this.rooms = paramSelect_ALL_Rooms;
    this.what = 0;
    if ((paramList != null) && (paramList.size() > 0))
      this.items = paramList;
    else
      this.items = new ArrayList();
  }

  @Override
  public final void run()
  {
    switch (this.what)
    {
    case 0:
    {
      RoomListFragment localRoomListFragment = RoomListFragment.newInstance(0, "");
      localRoomListFragment.setCallback(new RoomListHandler(this, localRoomListFragment));
      // The transaction is skipped while the activity is finishing. It uses commit(), whereas
      // RoomUiRunnable uses commitAllowingStateLoss.
      if (!this.rooms.isFinishing())
      {
        this.rooms.fragmentTransaction = this.rooms.getSupportFragmentManager().beginTransaction();
        this.rooms.fragmentTransaction.replace(R.id.room_list2, localRoomListFragment);
        this.rooms.fragmentTransaction.commit();
      }
      break;
    }
    default:
      break;
    }
  }
}

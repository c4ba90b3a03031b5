/*
 * Gives the host the list view once RoomListFragment builds it. It also receives the room id and
 * name when the second dialog entry is chosen.
 */
package com.drarozo.android.overwrite.ui;

import android.widget.ListView;

public abstract interface RoomListCallback
{
  public abstract void onListReady(ListView paramListView);

  public abstract void onRoomAction(String paramString1, String paramString2);
}

/*
 * Handles a tap on a room row. The row's item is read as a Map, and rows without an "id" entry are
 * ignored. Otherwise the row is marked selected in the fragment's adapter and redrawn.
 * Loading_Activity is then started with the id text as the "roomId" extra.
 */
package com.drarozo.android.overwrite.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.drarozo.android.project.Loading_Activity;

import java.util.Map;

final class RoomItemClickListener
  implements AdapterView.OnItemClickListener
{
  final RoomListFragment fragment;

  private RoomItemClickListener(RoomListFragment paramRoomListFragment)
  {
    this.fragment = paramRoomListFragment;
  }

  RoomItemClickListener(RoomListFragment paramRoomListFragment, byte paramByte)
  {
    this(paramRoomListFragment);
  }

  @Override
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    ListView localListView = (ListView)paramAdapterView;
    // The cast requires the list adapter's items to be Maps; any other item type throws here.
    Map localMap = (Map)localListView.getItemAtPosition(paramInt);
    if ((localMap != null) && (localMap.get("id") != null))
    {
      this.fragment.adapter.setSelectedPosition(paramInt);
      this.fragment.adapter.notifyDataSetChanged();
      // toString turns a numeric id into its decimal text, for example 42 into "42".
      String str = localMap.get("id").toString();
      Intent localIntent = new Intent();
      localIntent.putExtra("roomId", str);
      localIntent.setClass(this.fragment.context, Loading_Activity.class);
      // This flag lets the start succeed even when fragment.context is not an Activity context.
      localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      this.fragment.context.startActivity(localIntent);
    }
  }
}

/*
 * Opens the loading screen for a tapped room: the clicked row is read as a map, its room_id value
 * becomes the roomId extra, and the owning activity starts Loading_Activity.
 */
package com.drarozo.android.project;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.Map;

final class RoomItemClickListener2 implements AdapterView.OnItemClickListener {

  final IndexUIActivity activity;

  RoomItemClickListener2(IndexUIActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id) {
    Map<?, ?> map = (Map<?, ?>) ((ListView) parent).getItemAtPosition(position);
    Intent intent = new Intent();
    intent.putExtra("roomId", map.get("room_id").toString());
    intent.setClass(activity, Loading_Activity.class);
    activity.startActivity(intent);
  }
}

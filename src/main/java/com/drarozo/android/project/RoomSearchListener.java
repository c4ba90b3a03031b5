/*
 * Handles the enter, go or next key from the room search box by hiding the soft keyboard, reading
 * the typed text and, only when it is not empty, starting Loading_Activity with it as the roomId
 * extra.
 */
package com.drarozo.android.project;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class RoomSearchListener  implements TextView.OnEditorActionListener {

  final IndexUIActivity activity;

  RoomSearchListener(IndexUIActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_NEXT) {
      //隐藏键盘
      if (activity.inputManager.isActive()) {
        activity.inputManager.hideSoftInputFromWindow(activity.searchInput.getApplicationWindowToken(), 0);
      }
      String roomId = activity.searchInput.getText().toString();
      if (!"".equals(roomId)) {
        Intent intent = new Intent();
        intent.putExtra("roomId", roomId);
        intent.setClass(activity, Loading_Activity.class);
        activity.startActivity(intent);
      }
    }
    // Returning false leaves the key event to the default handling too.
    return false;
  }
}

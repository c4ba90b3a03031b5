/*
 * Forwards user selections to the activity. A long click opens the user's details with the current
 * tab index, and a plain click calls switchGift with the user string.
 */
package com.drarozo.android.project;

final class RoomMessageCallback
  implements UserSelectionListener
{
  final UIBuildActivity activity;

  RoomMessageCallback(UIBuildActivity paramUIBuildActivity)
  {
    this.activity = paramUIBuildActivity;
  }

  @Override
  public final void onUserLongClick(String paramString)
  {
    this.activity.openUserDetail(this.activity.currentTabIndex, paramString);
  }

  @Override
  public final void onUserClick(String paramString)
  {
    this.activity.switchGift(paramString);
  }
}

/*
 * Click handler that acts on the state of giftCheck. When the box is checked, a chain of guards
 * runs: OP mic mode, a guest in super mode, a missing user group, a ban on taking the mic, and
 * fewer than 10 seconds since the last request. The first guard that fails unchecks the box and,
 * except for the missing group, shows a red floating tip. Passing every guard sends a size-420
 * command. When the box is unchecked, it sends size 530 if secondIdView shows this user's id,
 * otherwise size 440.
 */
package com.drarozo.android.project;

import android.text.Html;
import android.view.View;

import com.drarozo.android.cache.UserListManager;
import com.drarozo.android.overwrite.control.FloatingToast;
import com.drarozo.android.project.po.CommandSender;
import com.drarozo.android.project.po.UserGroup;

final class MicGrabClickListener
  implements View.OnClickListener
{
  final UIBuildActivity activity;

  MicGrabClickListener(UIBuildActivity paramUIBuildActivity)
  {
    this.activity = paramUIBuildActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    if (this.activity.giftCheck.isChecked())
    {
      if (this.activity.roomInfo.getMicMode() == 2)
      {
        UIBuildActivity.tipHelper.hide();
        FloatingToast.setText(Html.fromHtml("<font color='#FF0000'>OP方式,禁止抢麦!</font>"));
        UIBuildActivity.tipHelper.show();
        this.activity.giftCheck.setChecked(false);
        return;
      }
      if ((UIBuildActivity.superMode == 1) && (this.activity.myInfo.getIslogin() == 0))
      {
        UIBuildActivity.tipHelper.hide();
        FloatingToast.setText(Html.fromHtml("<font color='#FF0000'>超级模式中,游客无法操作!</font>"));
        UIBuildActivity.tipHelper.show();
        this.activity.giftCheck.setChecked(false);
        return;
      }
      // A user with no group entry is refused silently: the box is unchecked and no tip is shown.
      UserGroup localUserGroup = UserListManager.getUserGroup(this.activity.userId);
      if (localUserGroup == null)
      {
        this.activity.giftCheck.setChecked(false);
        return;
      }
      if (localUserGroup.getAllowedToTakeMic() != 1)
      {
        UIBuildActivity.tipHelper.hide();
        FloatingToast.setText(Html.fromHtml("<font color='#FF0000'>您已被禁止抢麦!&nbsp;</font>"));
        UIBuildActivity.tipHelper.show();
        this.activity.giftCheck.setChecked(false);
        return;
      }
      // lastSeatTime moves only when a request is actually sent, so a refused click does not
      // restart the wait. For example, with a last send at 0 ms, a click at 9500 ms is refused and
      // a click at 10001 ms is sent.
      long l1 = System.currentTimeMillis();
      if (l1 - this.activity.lastSeatTime > 10000L)
      {
        this.activity.lastSeatTime = l1;
        this.activity.commandBuilder.setSize(420);
        this.activity.commandBuilder.setSlots(null);
        CommandSender.sendCommand(this.activity.commandBuilder);
        return;
      }
      UIBuildActivity.tipHelper.hide();
      FloatingToast.setText(Html.fromHtml("<font color='#FF0000'>抢麦时间间隔不得少于10秒</font>"));
      UIBuildActivity.tipHelper.show();
      this.activity.giftCheck.setChecked(false);
      return;
    }
    // Compares the text of secondIdView with this user's id to choose between the two release
    // commands.
    if (this.activity.secondIdView.getText().toString().equals(this.activity.userId))
    {
      this.activity.commandBuilder.setSize(530);
      this.activity.commandBuilder.setSlots(null);
      CommandSender.sendCommand(this.activity.commandBuilder);
      return;
    }
    this.activity.commandBuilder.setSize(440);
    this.activity.commandBuilder.setSlots(null);
    CommandSender.sendCommand(this.activity.commandBuilder);
  }
}

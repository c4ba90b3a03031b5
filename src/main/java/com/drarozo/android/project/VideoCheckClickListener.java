/*
 * Click handler for the video check box that sends a size-240 command with two slots. Two room
 * guards come first: when getAllowVideo() is 0 or getSystemLocked() is 1, the box is forced to
 * checked, a red tip is shown and nothing is sent. Otherwise the checked state picks the first
 * slot, 1 when checked and 0 when not, and the static viewMode picks the second, 1 or 2.
 */
package com.drarozo.android.project;

import android.text.Html;
import android.view.View;

import com.drarozo.android.overwrite.control.FloatingToast;
import com.drarozo.android.project.po.CommandSender;

final class VideoCheckClickListener
  implements View.OnClickListener
{
  final UIBuildActivity activity;

  VideoCheckClickListener(UIBuildActivity paramUIBuildActivity)
  {
    this.activity = paramUIBuildActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    if (this.activity.roomInfo.getAllowVideo() == 0)
    {
      // The box is forced to checked whatever its state was before the click.
      this.activity.videoCheck.setChecked(true);
      UIBuildActivity.tipHelper.hide();
      FloatingToast.setText(Html.fromHtml("<font color='red'>操作失败,房间视频处于暂停状态!&nbsp;</font>"));
      UIBuildActivity.tipHelper.show();
      return;
    }
    if (this.activity.roomInfo.getSystemLocked() == 1)
    {
      this.activity.videoCheck.setChecked(true);
      UIBuildActivity.tipHelper.hide();
      FloatingToast.setText(Html.fromHtml("<font color='red'>操作失败,此视频已被房主或管理员关闭!&nbsp;</font>"));
      UIBuildActivity.tipHelper.show();
      return;
    }
    // For example, a checked box with viewMode 2 sends slots 1 and 2, and an unchecked box with
    // viewMode 1 sends 0 and 1. A viewMode other than 1 or 2 sends nothing.
    if (this.activity.videoCheck.isChecked())
    {
      if (UIBuildActivity.viewMode == 1)
      {
        this.activity.commandBuilder.setSize(240);
        this.activity.commandBuilder.setSlots(new Object[] { Integer.valueOf(1), Integer.valueOf(1) });
        CommandSender.sendCommand(this.activity.commandBuilder);
      }
      else if (UIBuildActivity.viewMode == 2)
      {
        this.activity.commandBuilder.setSize(240);
        this.activity.commandBuilder.setSlots(new Object[] { Integer.valueOf(1), Integer.valueOf(2) });
        CommandSender.sendCommand(this.activity.commandBuilder);
      }
    }
    else if (UIBuildActivity.viewMode == 1)
    {
      this.activity.commandBuilder.setSize(240);
      this.activity.commandBuilder.setSlots(new Object[] { Integer.valueOf(0), Integer.valueOf(1) });
      CommandSender.sendCommand(this.activity.commandBuilder);
    }
    else if (UIBuildActivity.viewMode == 2)
    {
      this.activity.commandBuilder.setSize(240);
      this.activity.commandBuilder.setSlots(new Object[] { Integer.valueOf(0), Integer.valueOf(2) });
      CommandSender.sendCommand(this.activity.commandBuilder);
    }
  }
}

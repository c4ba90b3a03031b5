/*
 * Handles a member-operation dialog in ToUser_Auth_LiaoShow for one group id. It mirrors
 * MemberOpListener11 but uses userGroupMap, checkNickname and finishWithResult. A view click looks
 * the group up first. If found, it sends a command or validates a rename, then calls the dialog
 * handler with 0, which dismisses the dialog and finishes the activity with result 4. If the group
 * is gone, it calls the handler with 1, which dismisses the dialog and shows a red toast saying
 * the person has left the room.
 */
package com.drarozo.android.project;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drarozo.android.project.po.CommandSender;
import com.drarozo.android.project.po.SlotTable;
import com.drarozo.android.project.po.UserGroup;

final class ShowMemberClickListener
  implements DialogInterface.OnClickListener, View.OnClickListener
{
  final ToUser_Auth_LiaoShow activity;
  private Dialog dialog;
  private View view;
  private String groupId;

  public ShowMemberClickListener(ToUser_Auth_LiaoShow paramToUser_Auth_LiaoShow, Dialog paramDialog, View paramView, String paramString)
  {
    this.activity = paramToUser_Auth_LiaoShow;
    this.dialog = paramDialog;
    this.view = paramView;
    this.groupId = paramString;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
    // Both outcomes dismiss the dialog first; only a which of 0 ends the activity.
    if (paramInt == 0)
    {
      this.activity.finishWithResult(4);
    }
    else
    {
      this.activity.toast.setText(Html.fromHtml("<font color='red'>此人已经离开房间!</font>"));
      this.activity.toast.show();
    }
  }

  @Override
  public final void onClick(View paramView)
  {
    // A new SlotTable is made for each click, so no slot values carry over between sends.
    SlotTable localSlotTable = new SlotTable();
    UserGroup localUserGroup = (UserGroup)this.activity.userGroupMap.get(this.groupId);
    if (localUserGroup != null)
    {
      switch (paramView.getId())
      {
      // Each action button sends command 370 with the group id, an index of 0, 1 or 2 chosen by
      // the button, the value 1 and a fixed trailing marker; for example, the user-info button
      // sends {groupId, 1, 1, marker}.
      case R.id.dialogGetMicroGroupButton:
        localSlotTable.setSize(370);
        localSlotTable.setSlots(new Object[] { this.groupId, Integer.valueOf(0), Integer.valueOf(1), "<±>" });
        CommandSender.sendCommand(localSlotTable);
        break;
      case R.id.dialogUserInfoButton:
        localSlotTable.setSize(370);
        localSlotTable.setSlots(new Object[] { this.groupId, Integer.valueOf(1), Integer.valueOf(1), "<±>" });
        CommandSender.sendCommand(localSlotTable);
        break;
      case R.id.dialogDHButton:
        localSlotTable.setSize(370);
        localSlotTable.setSlots(new Object[] { this.groupId, Integer.valueOf(2), Integer.valueOf(1), "<±>" });
        CommandSender.sendCommand(localSlotTable);
        break;
      case R.id.dialogRenameView:
        // touching the nickname field hides the error hint and keeps the dialog open
        this.view.findViewById(R.id.dialogRenameError).setVisibility(View.GONE);
        return;
      case R.id.dialogPositiveButton:
      {
        // The raw text is not trimmed, so a single space is neither empty nor the old nickname and
        // is passed on to checkNickname.
        String str = ((EditText)this.view.findViewById(R.id.dialogRenameView)).getText().toString();
        TextView localTextView = (TextView)this.view.findViewById(R.id.dialogRenameError);
        // Checks run in this order: unchanged, empty, then checkNickname. Each failure returns
        // early and leaves the dialog open.
        if (localUserGroup.getNickname().equals(str))
        {
          localTextView.setText("您所修改的昵称与原昵称没有发生改变!");
          localTextView.setVisibility(View.VISIBLE);
          return;
        }
        if ("".equals(str))
        {
          localTextView.setText("昵称不允许为空");
          localTextView.setVisibility(View.VISIBLE);
          return;
        }
        if (!this.activity.checkNickname(str))
          return;
        // Command 360 carries the group id and the new nickname.
        localSlotTable.setSize(360);
        localSlotTable.setSlots(new Object[] { this.groupId, str });
        CommandSender.sendCommand(localSlotTable);
        break;
      }
      default:
        break;
      }
      // Unlisted view ids send nothing but still reach this call, which closes the dialog and
      // finishes the activity with result 4.
      onClick(this.dialog, 0);
    }
    else
    {
      onClick(this.dialog, 1);
    }
  }
}

/*
 * Handles the buttons of a member-operation dialog for one group id in ToUser_Auth_LiaoShow_11_12.
 * A view click first looks the id up in the activity's userGroups. If the group is found, it sends
 * a command or validates a rename, then calls the dialog handler with 0, which dismisses the
 * dialog and finishes the activity with type 4. If the group is missing, it calls the handler with
 * 1, which dismisses the dialog and shows a red toast saying the person has left the room.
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

final class MemberOpListener11
  implements DialogInterface.OnClickListener, View.OnClickListener
{
  final ToUser_Auth_LiaoShow_11_12 activity;
  private Dialog dialog;
  private View view;
  private String groupId;

  public MemberOpListener11(ToUser_Auth_LiaoShow_11_12 paramToUser_Auth_LiaoShow_11_12, Dialog paramDialog, View paramView, String paramString)
  {
    this.activity = paramToUser_Auth_LiaoShow_11_12;
    this.dialog = paramDialog;
    this.view = paramView;
    this.groupId = paramString;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
    // A which of 0 means the action went through; any other value means the group was missing.
    // Both cases dismiss the dialog first.
    if (paramInt == 0)
    {
      this.activity.finishWithType(4);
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
    // A new SlotTable is made for each click, so no slot values carry over from an earlier send.
    SlotTable localSlotTable = new SlotTable();
    UserGroup localUserGroup = (UserGroup)this.activity.userGroups.get(this.groupId);
    if (localUserGroup != null)
    {
      switch (paramView.getId())
      {
      // Each of the three action buttons sends command 370 with the group id, an index of 0, 1 or
      // 2 chosen by the button, the value 1 and a fixed trailing marker string.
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
      // The rename checks run in this order: unchanged nickname, empty text, then isNicknameValid.
      // Each failure returns with the dialog still open; the first two show their error text
      // first.
      case R.id.dialogPositiveButton:
      {
        String str = ((EditText)this.view.findViewById(R.id.dialogRenameView)).getText().toString();
        TextView localTextView = (TextView)this.view.findViewById(R.id.dialogRenameError);
        if (localUserGroup.getNickname().equals(str))
        {
          localTextView.setText("您所修改的昵称与原昵称没有发生改变!");
          localTextView.setVisibility(View.VISIBLE);
          return;
        }
        // The text is not trimmed, so input of only spaces passes this check and goes on to
        // isNicknameValid.
        if ("".equals(str))
        {
          localTextView.setText("昵称不允许为空");
          localTextView.setVisibility(View.VISIBLE);
          return;
        }
        if (!ToUser_Auth_LiaoShow_11_12.isNicknameValid(this.activity, str))
          return;
        // Command 360 carries the group id and the new nickname, and is sent only after all three
        // checks pass.
        localSlotTable.setSize(360);
        localSlotTable.setSlots(new Object[] { this.groupId, str });
        CommandSender.sendCommand(localSlotTable);
        break;
      }
      default:
        break;
      }
      // Reached after any send and also for unlisted view ids, which send nothing but still close
      // the dialog and finish the activity with type 4.
      onClick(this.dialog, 0);
    }
    else
    {
      onClick(this.dialog, 1);
    }
  }
}

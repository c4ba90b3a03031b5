/*
 * Sends a chat message from ToUser_Auth_LiaoShow_11_12 to the user whose id is in toId. Nothing
 * happens unless the current user's group is registered. If the recipient's group is missing, a
 * red "left the room" toast is shown; if it is present but not registered, the click is ignored.
 * Otherwise the message is recorded in PrefsManager's sync state, command 4010 is sent, the send
 * button is hidden and the soft keyboard is closed.
 */
package com.drarozo.android.project;

import android.text.Html;
import android.view.View;

import com.drarozo.android.cache.PrefsManager;
import com.drarozo.android.project.po.CommandSender;
import com.drarozo.android.project.po.SlotTable;
import com.drarozo.android.project.po.StateHolder;
import com.drarozo.android.project.po.UserGroup;

final class SendMessageClickListener
  implements View.OnClickListener
{
  final ToUser_Auth_LiaoShow_11_12 activity;

  SendMessageClickListener(ToUser_Auth_LiaoShow_11_12 paramToUser_Auth_LiaoShow_11_12)
  {
    this.activity = paramToUser_Auth_LiaoShow_11_12;
  }

  @Override
  public final void onClick(View paramView)
  {
    if (this.activity.myGroup.getRegistered() == 1)
    {
      UserGroup localUserGroup = (UserGroup)this.activity.userGroups.get(this.activity.toId);
      if (localUserGroup != null)
      {
        if (localUserGroup.getRegistered() == 1)
        {
          this.activity.nameEdit.clearFocus();
          // The text is trimmed, so input of only spaces counts as empty.
          String str = this.activity.nameEdit.getText().toString().trim();
          long l = System.currentTimeMillis();
          int i;
          // Non-empty text is stored with progress 2 and the send time as its name; empty text
          // uses progress 3 and an empty name. The same number becomes the type slot i in the
          // command.
          if (!str.equals(""))
          {
            PrefsManager localPrefsManager2 = this.activity.prefsManager;
            StateHolder localStateHolder2 = PrefsManager.getSyncState();
            localStateHolder2.setKey(this.activity.toId);
            localStateHolder2.setProgress(2);
            localStateHolder2.setName(String.valueOf(l));
            localStateHolder2.setValue(str);
            localStateHolder2.markFinished();
            i = 2;
          }
          else
          {
            PrefsManager localPrefsManager1 = this.activity.prefsManager;
            StateHolder localStateHolder1 = PrefsManager.getSyncState();
            localStateHolder1.setKey(this.activity.toId);
            localStateHolder1.setProgress(3);
            localStateHolder1.setName("");
            localStateHolder1.setValue(str);
            localStateHolder1.markFinished();
            i = 3;
          }
          SlotTable localSlotTable = new SlotTable();
          localSlotTable.setSize(4010);
          // The slots are sender id, timestamp in milliseconds, type 2 or 3, recipient id and the
          // text; for example, typing "hi" sends {myId, l, 2, toId, "hi"}.
          localSlotTable.setSlots(new Object[] { this.activity.myId, Long.valueOf(l), Integer.valueOf(i), this.activity.toId, str });
          CommandSender.sendCommand(localSlotTable);
          this.activity.sendButton.setVisibility(View.GONE);
          // The keyboard is hidden only while the input method is active, using the edit field's
          // application window token.
          if (this.activity.inputMethodManager.isActive())
            this.activity.inputMethodManager.hideSoftInputFromWindow(this.activity.nameEdit.getApplicationWindowToken(), 0);
        }
      }
      else
      {
        this.activity.toast.setText(Html.fromHtml("<font color='red'>此人已经离开房间!</font>"));
        this.activity.toast.show();
      }
    }
  }
}

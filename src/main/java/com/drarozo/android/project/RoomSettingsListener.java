/*
 * Handles the buttons of several room-settings dialogs: declaration, room lock and unlock, mic
 * time and mic mode. A view click first checks CallbackDispatcher.uiBuildActivity; if it is null,
 * the dialog closes with code 1, which adds a red tip. A recognised button validates its input,
 * fills the shared commandBuilder with a size and slots, and sends it. It then falls through to
 * close the dialog with code 0. Validation failures and taps on the two input fields return early
 * and leave the dialog open. The two-argument constructor leaves contentView null, so only buttons
 * that never read it work with that constructor.
 */
package com.drarozo.android.project;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drarozo.android.callback.CallbackDispatcher;
import com.drarozo.android.overwrite.control.FloatingToast;
import com.drarozo.android.project.po.CommandSender;

import java.util.List;

final class RoomSettingsListener
  implements DialogInterface.OnClickListener, View.OnClickListener
{
  final UIBuildActivity activity;
  private Dialog dialog;
  private View contentView;

  public RoomSettingsListener(UIBuildActivity paramUIBuildActivity, Dialog paramDialog)
  {
    this.activity = paramUIBuildActivity;
    this.dialog = paramDialog;
  }

  public RoomSettingsListener(UIBuildActivity paramUIBuildActivity, Dialog paramDialog, View paramView)
  {
    this.activity = paramUIBuildActivity;
    this.dialog = paramDialog;
    this.contentView = paramView;
  }

  // Shows a tip and returns false when the text contains one of the illegal words.
  private static boolean checkIllegalWords(String paramString)
  {
    // Scans in list order and stops at the first word found, so only that word is shown. An empty
    // list accepts any text.
    for (String str : (List<String>) UIBuildActivity.illegalWords)
    {
      if (!paramString.contains(str))
        continue;
      UIBuildActivity.tipHelper.hide();
      FloatingToast.setText(Html.fromHtml("房间宣言中存在非法词语: <font color='red'>" + str + "</font>"));
      UIBuildActivity.tipHelper.show();
      return false;
    }
    return true;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // The dialog is dismissed for every code; only code 1 adds the tip.
    paramDialogInterface.dismiss();
    if (paramInt == 1)
    {
      UIBuildActivity.tipHelper.hide();
      FloatingToast.setText(Html.fromHtml("<font color='red'>您已经不在此房间,无法设置房间信息!&nbsp;</font>"));
      UIBuildActivity.tipHelper.show();
    }
  }

  @Override
  public final void onClick(View paramView)
  {
    // This field is cleared by ConfirmDialogListener when the activity finishes, and then nothing
    // is sent.
    if (CallbackDispatcher.uiBuildActivity == null)
    {
      onClick(this.dialog, 1);
      return;
    }
    switch (paramView.getId())
    {
    case R.id.declaration_ok:
    {
      // Reads the declaration from contentView, so this branch needs the three-argument
      // constructor.
      String str = ((EditText)this.contentView.findViewById(R.id.declaration_input)).getText().toString();
      if (!checkIllegalWords(str))
        return;
      // The suffix follows cameraMode, which ToggleBackgroundClickListener flips between 1 and 2.
      // Mode 1 appends "|*|999|1|NA" and mode 2 appends "|*|999|2|NA".
      switch (this.activity.cameraMode)
      {
      case 1:
        this.activity.commandBuilder.setSize(280);
        this.activity.commandBuilder.setSlots(new Object[] { str + "|*|999|1|NA" });
        break;
      case 2:
        this.activity.commandBuilder.setSize(280);
        this.activity.commandBuilder.setSlots(new Object[] { str + "|*|999|2|NA" });
        break;
      default:
        break;
      }
      CommandSender.sendCommand(this.activity.commandBuilder);
      break;
    }
    case R.id.lock_password:
    {
      // Tapping the password field moves the cursor to the end and hides the error text. It
      // returns early, so the dialog stays open.
      EditText localEditText = (EditText)this.contentView.findViewById(R.id.lock_password);
      TextView localTextView = (TextView)this.contentView.findViewById(R.id.lock_error);
      localEditText.setSelection(localEditText.getText().length());
      localTextView.setVisibility(View.INVISIBLE);
      return;
    }
    case R.id.lock_ok:
    {
      EditText localEditText = (EditText)this.contentView.findViewById(R.id.lock_password);
      TextView localTextView = (TextView)this.contentView.findViewById(R.id.lock_error);
      // An empty password shows the error and keeps the dialog open. Otherwise size 310 is sent
      // with slots 1 and the password text.
      if ("".equals(localEditText.getText().toString()))
      {
        localTextView.setVisibility(View.VISIBLE);
        return;
      }
      this.activity.commandBuilder.setSize(310);
      this.activity.commandBuilder.setSlots(new Object[] { Integer.valueOf(1), localEditText.getText().toString() });
      CommandSender.sendCommand(this.activity.commandBuilder);
      break;
    }
    case R.id.unlock_ok:
      this.activity.commandBuilder.setSize(310);
      // Unlocking reuses size 310 with flag 0 and a fixed string in the password slot.
      this.activity.commandBuilder.setSlots(new Object[] { Integer.valueOf(0), "<±>" });
      CommandSender.sendCommand(this.activity.commandBuilder);
      break;
    case R.id.unlock_change:
      // Opens the activity's dialog 310; the final onClick then closes the current dialog.
      this.activity.createDialog(310).show();
      break;
    case R.id.mic_time_input:
    {
      EditText localEditText = (EditText)this.contentView.findViewById(R.id.mic_time_input);
      TextView localTextView = (TextView)this.contentView.findViewById(R.id.mic_time_error);
      localEditText.setSelection(localEditText.getText().length());
      // Resets the error text to its default and hides it, ready for the next validation.
      localTextView.setText("错误");
      localTextView.setVisibility(View.INVISIBLE);
      return;
    }
    case R.id.mic_time_ok:
    {
      EditText localEditText = (EditText)this.contentView.findViewById(R.id.mic_time_input);
      TextView localTextView = (TextView)this.contentView.findViewById(R.id.mic_time_error);
      String str = localEditText.getText().toString();
      // Checks run in this order: empty, unchanged, then range. For example, with a current
      // duration of 60, "60" is refused as unchanged, "5" fails the range and "90" is sent.
      if ("".equals(str))
      {
        localTextView.setText("修改时间不允许为空!");
        localTextView.setVisibility(View.VISIBLE);
        return;
      }
      // The comparison is on strings, so "060" passes this check against 60 and then parses to 60.
      if (str.equals("" + this.activity.roomInfo.getMicDuration()))
      {
        localTextView.setText("修改的麦序时长没有变化!");
        localTextView.setVisibility(View.VISIBLE);
        return;
      }
      // Both bounds are inclusive, so 10 and 3600 pass. Non-numeric text such as "1a" makes
      // Integer.valueOf throw NumberFormatException, which is not caught here.
      if ((Integer.valueOf(str).intValue() >= 10) && (Integer.valueOf(str).intValue() <= 3600))
      {
        this.activity.commandBuilder.setSize(270);
        this.activity.commandBuilder.setSlots(new Object[] { str });
        CommandSender.sendCommand(this.activity.commandBuilder);
        break;
      }
      localTextView.setText("麦序时长必须大于10秒或小于3600秒（1小时）");
      localTextView.setVisibility(View.VISIBLE);
      return;
    }
    case R.id.mic_mode_queue:
      // Each of the three mic-mode buttons sends size 290 with a single slot: 1 for
      // mic_mode_queue, 0 for mic_mode_grab and 2 for mic_mode_op.
      this.activity.commandBuilder.setSize(290);
      this.activity.commandBuilder.setSlots(new Object[] { Integer.valueOf(1) });
      CommandSender.sendCommand(this.activity.commandBuilder);
      break;
    case R.id.mic_mode_grab:
      this.activity.commandBuilder.setSize(290);
      this.activity.commandBuilder.setSlots(new Object[] { Integer.valueOf(0) });
      CommandSender.sendCommand(this.activity.commandBuilder);
      break;
    case R.id.mic_mode_op:
      this.activity.commandBuilder.setSize(290);
      this.activity.commandBuilder.setSlots(new Object[] { Integer.valueOf(2) });
      CommandSender.sendCommand(this.activity.commandBuilder);
      break;
    default:
      break;
    }
    // Reached after every sent command and for unknown ids, closing the dialog with code 0, which
    // only dismisses.
    onClick(this.dialog, 0);
  }
}

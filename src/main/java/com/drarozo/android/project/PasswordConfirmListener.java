/*
 * Confirm handler that hides the soft keyboard, closes the dialog and sends the typed text through
 * CommandSender. The request is a size-118 SlotTable with slots {0, text}; PayConfirmListener
 * sends the same size with 1 as its first slot.
 */
package com.drarozo.android.project;

import android.content.DialogInterface;
import android.widget.EditText;

import com.drarozo.android.project.po.CommandSender;
import com.drarozo.android.project.po.SlotTable;

final class PasswordConfirmListener
        implements DialogInterface.OnClickListener
{
    final Loading_Activity activity;
    private EditText input;

    public PasswordConfirmListener(Loading_Activity activity, EditText editText)
    {
        this.activity = activity;
        this.input = editText;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        if (this.activity.inputMethodManager.isActive())
        {
            this.activity.inputMethodManager.hideSoftInputFromWindow(this.input
                    .getApplicationWindowToken(), 0);
        }

        dialog.dismiss();
        // With a null EditText, an empty string is sent instead.
        String psw = "";
        if (this.input != null) {
            psw = this.input.getText().toString();
        }
        SlotTable pwd = new SlotTable();
        pwd.setSize(118);
        Object[] rightMinute = { Integer.valueOf(0), psw };
        pwd.setSlots(rightMinute);
        CommandSender.sendRequest(this.activity, 1, pwd);
    }
}

/*
 * Save button handler for a new nickname. An input equal to the current nickname or empty shows a
 * floating tip and sends nothing. Otherwise, if Re_Name.isValidNickname accepts the input, it
 * sends a size-250 command holding the name and cancels the screen.
 */
package com.drarozo.android.project;

import android.view.View;

import com.drarozo.android.overwrite.control.FloatingToast;
import com.drarozo.android.project.po.CommandSender;
import com.drarozo.android.project.po.SlotTable;

final class NicknameSaveListener implements View.OnClickListener {
    final Re_Name owner;

    NicknameSaveListener(Re_Name name) {
        owner = name;
    }

    public final void onClick(View v) {
        String nameInput = owner.nicknameInput.getText().toString();
        // Checks run in order: unchanged, then empty, then validity. An input rejected by
        // isValidNickname gets no tip from this handler and the screen stays open.
        if (owner.nickname.equals(nameInput)) {
            // The tip is hidden before its text is replaced and shown again afterward.
            UIBuildActivity.tipHelper.hide();
            FloatingToast.setText("\u60a8\u6240\u4fee\u6539\u7684\u6635\u79f0\u4e0e\u539f\u6635\u79f0\u6ca1\u6709\u53d1\u751f\u6539\u53d8! ");
            UIBuildActivity.tipHelper.show();
        } else if ("".equals(nameInput)) {
            UIBuildActivity.tipHelper.hide();
            FloatingToast.setText("\u6635\u79f0\u4e0d\u5141\u8bb8\u4e3a\u7a7a ");
            UIBuildActivity.tipHelper.show();
        } else if (Re_Name.isValidNickname(nameInput)) {
            SlotTable slotTable = new SlotTable();
            slotTable.setSize(250);
            slotTable.setSlots(new Object[]{nameInput});
            CommandSender.sendCommand(slotTable);
            owner.cancel();
        }
    }
}

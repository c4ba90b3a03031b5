/*
 * Text watcher on the amount field that trims input to two decimal places and refreshes the
 * summary after every change.
 */
package com.drarozo.android.project;

import android.text.Editable;
import android.text.TextWatcher;

final class SendMoneyAmountWatcher implements TextWatcher {
    final Mrm_Moneybag_Send_Activity owner;

    SendMoneyAmountWatcher(Mrm_Moneybag_Send_Activity activity) {
        owner = activity;
    }

    public final void afterTextChanged(Editable s) {
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Keep at most two digits after the decimal point.
        if (s.toString().contains(".")) {
            // Example: "12.345" has length 6 and the dot at index 2, and 6-1-2=3 exceeds 2. It is
            // cut at index 2+3=5, giving "12.34". Resetting the text fires this watcher again, but
            // two decimals pass unchanged.
            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                s = s.toString().subSequence(0,
                        s.toString().indexOf(".") + 3);
                owner.amountInput.setText(s);
                // Moves the cursor to the end of the shortened text.
                owner.amountInput.setSelection(s.length());
            }
        }
        Mrm_Moneybag_Send_Activity.updateSummary(owner);
    }
}

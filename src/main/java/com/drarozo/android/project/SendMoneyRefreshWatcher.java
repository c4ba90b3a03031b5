/*
 * Text watcher that recomputes the send-money summary on every text change without filtering the
 * input. Its before and after callbacks do nothing.
 */
package com.drarozo.android.project;

import android.text.Editable;
import android.text.TextWatcher;

final class SendMoneyRefreshWatcher implements TextWatcher {
    final Mrm_Moneybag_Send_Activity owner;

    SendMoneyRefreshWatcher(Mrm_Moneybag_Send_Activity activity) {
        owner = activity;
    }

    public final void afterTextChanged(Editable s) {
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        Mrm_Moneybag_Send_Activity.updateSummary(owner);
    }
}

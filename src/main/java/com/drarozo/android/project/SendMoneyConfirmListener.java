/*
 * Confirm click handler that sends through the activity's static sendMoneybag and then finishes
 * the activity straight away.
 */
package com.drarozo.android.project;

import android.view.View;

final class SendMoneyConfirmListener implements View.OnClickListener {
    final Mrm_Moneybag_Send_Activity owner;

    SendMoneyConfirmListener(Mrm_Moneybag_Send_Activity activity) {
        owner = activity;
    }

    public final void onClick(View v) {
        Mrm_Moneybag_Send_Activity.sendMoneybag(owner);
        owner.finish();
    }
}

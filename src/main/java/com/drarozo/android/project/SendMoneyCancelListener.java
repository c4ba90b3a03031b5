/*
 * Cancel click handler that finishes the send-money activity without sending anything.
 */
package com.drarozo.android.project;

import android.view.View;

final class SendMoneyCancelListener implements View.OnClickListener {
    final Mrm_Moneybag_Send_Activity owner;

    SendMoneyCancelListener(Mrm_Moneybag_Send_Activity activity) {
        owner = activity;
    }

    public final void onClick(View v) {
        owner.finish();
    }
}

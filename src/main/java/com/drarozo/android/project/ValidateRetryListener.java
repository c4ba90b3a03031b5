package com.drarozo.android.project;

import android.view.View;

/**
 * Click handler that closes the validation screen through the activity's finishWithResult rather
 * than a plain finish.
 */
final class ValidateRetryListener implements View.OnClickListener {
    final Mrm_Moneybag_ValidateActivity owner;

    ValidateRetryListener(Mrm_Moneybag_ValidateActivity activity) {
        owner = activity;
    }

    public final void onClick(View v) {
        owner.finishWithResult();
    }
}

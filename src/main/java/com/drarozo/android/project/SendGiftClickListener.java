/*
 * Opens the user detail for the id in targetIdView, passing -1 as the first argument; after a
 * target reset the id is "0".
 */
package com.drarozo.android.project;

import android.view.View;

final class SendGiftClickListener implements View.OnClickListener {

    final UIBuildActivity activity;

    SendGiftClickListener(UIBuildActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String userId = activity.targetIdView.getText().toString();
        activity.openUserDetail(-1, userId);
    }

}

package com.drarozo.android.project;

import android.content.DialogInterface;

final class IndexLogoutListener implements DialogInterface.OnClickListener {
    final IndexUIActivity activity;

    IndexLogoutListener(IndexUIActivity activity) {
        this.activity = activity;
    }

    /**
     * Saves the recent rooms before finishing the activity and exiting the process.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.roomManager.saveRecentRooms(activity);
        activity.finish();
        IndexUIActivity.exitApplication(activity);
    }
}

package com.drarozo.android.project;

import android.content.DialogInterface;

import com.drarozo.android.media.BatteryReportManager;

/**
 * Dialog handler that dismisses the dialog and starts a BatteryReportManager uploader with the
 * activity's device info. It then cancels the timer and finishes the activity.
 */
final class NetworkErrorV4030Listener
        implements DialogInterface.OnClickListener
{
    final Loading_Activity activity;

    NetworkErrorV4030Listener(Loading_Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        // The manager is fetched on first use and kept on the activity for later clicks.
        if (this.activity.mobileInfoHandler == null) {
            this.activity.mobileInfoHandler = BatteryReportManager.getInstance();
        }
        this.activity.mobileInfoHandler.initUploader(this.activity, this.activity.mobileInfo);
        this.activity.cancelTimerAndFinish();
    }
}

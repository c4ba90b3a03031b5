/*
 * Broadcast receiver that finishes the given Logo_Loading screen on any broadcast it receives; it
 * never reads the intent's action or extras.
 */
package com.drarozo.android.project;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ExitAppReceiver
        extends BroadcastReceiver
{
    ExitAppReceiver(Logo_Loading loading_activity)
    {
        this.loading = loading_activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        this.loading.finish();
    }
    final Logo_Loading loading;
}

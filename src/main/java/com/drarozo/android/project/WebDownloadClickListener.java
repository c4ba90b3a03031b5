/*
 * Dialog handler that opens packageHash as a URI in whichever app handles ACTION_VIEW, then
 * finishes Logo_Loading.
 */
package com.drarozo.android.project;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class WebDownloadClickListener
        implements DialogInterface.OnClickListener
{
    WebDownloadClickListener(Logo_Loading loading_activity)
    {
        this.loading = loading_activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        // packageHash must hold a URI string; if no app can view it, startActivity throws
        // ActivityNotFoundException.
        Uri uri = Uri.parse(this.loading.packageHash);
        Intent i = new Intent("android.intent.action.VIEW", uri);
        this.loading.startActivity(i);
        this.loading.finish();
    }
    final Logo_Loading loading;
}

/*
 * Click handler that, like UpdateVersionClickListener, cancels the update download first and then
 * exits the app through data.exitApp.
 */
package com.drarozo.android.project;

import android.view.View;

final class UpdateVersionRetryClickListener implements View.OnClickListener {
    final UpdateVersionData data;

    UpdateVersionRetryClickListener(UpdateVersionData data) {
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        UpdateVersionData.cancelDownload(data);
        data.exitApp();
    }
}

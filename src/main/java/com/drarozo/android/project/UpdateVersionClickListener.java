/*
 * Click handler that cancels the update download through UpdateVersionData.cancelDownload and then
 * exits the app through data.exitApp.
 */
package com.drarozo.android.project;

import android.view.View;

final class UpdateVersionClickListener implements View.OnClickListener {
    final UpdateVersionData data;

    UpdateVersionClickListener(UpdateVersionData data) {
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        UpdateVersionData.cancelDownload(data);
        data.exitApp();
    }
}

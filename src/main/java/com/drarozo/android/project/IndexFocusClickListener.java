/*
 * Click handler that moves keyboard focus onto the index screen's search input by first clearing
 * focus on it and then requesting it again.
 */
package com.drarozo.android.project;

import android.view.View;

final class IndexFocusClickListener implements View.OnClickListener {
    final IndexUIActivity activity;

    IndexFocusClickListener(IndexUIActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.searchInput.clearFocus();
        activity.searchInput.requestFocus();
    }
}

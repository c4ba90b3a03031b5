/*
 * Whatever flag onToggle receives, it hides markerFrame and scrollNoticeText; neither is shown
 * again here, so the flag does not change the result.
 */
package com.drarozo.android.project;

import android.view.View;

import com.drarozo.android.overwrite.control.BooleanListener;

final class HideViewsListener implements BooleanListener {

    final UIBuildActivity activity;

    HideViewsListener(UIBuildActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onToggle(boolean flag) {
        activity.markerFrame.setVisibility(View.GONE);
        activity.scrollNoticeText.setVisibility(View.GONE);
    }

}

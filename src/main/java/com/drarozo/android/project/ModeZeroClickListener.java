/*
 * Switches to page 0 by setting the shared static pageIndex and calling switchPage. A click while
 * already on page 0 skips the call, so the page is not rebuilt.
 */
package com.drarozo.android.project;

import android.view.View;

final class ModeZeroClickListener implements View.OnClickListener {

    final UIBuildActivity activity;

    ModeZeroClickListener(UIBuildActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (UIBuildActivity.pageIndex != 0) {
            UIBuildActivity.pageIndex = 0;
            activity.switchPage();
        }
    }

}

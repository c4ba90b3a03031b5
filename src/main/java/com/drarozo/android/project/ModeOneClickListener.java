/*
 * Switches to page 1 by setting the shared static pageIndex and calling switchPage. A click while
 * already on page 1 does nothing, so switchPage is not called again.
 */
package com.drarozo.android.project;

import android.view.View;

final class ModeOneClickListener implements View.OnClickListener {

    final UIBuildActivity activity;

    ModeOneClickListener(UIBuildActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (UIBuildActivity.pageIndex != 1) {
            UIBuildActivity.pageIndex = 1;
            activity.switchPage();
        }
    }

}

/*
 * Opening the control switches the activity to layout state 8. Closing sets the shared static
 * pageIndex to 1 and then calls switchPage, the same steps ModeOneClickListener takes.
 */
package com.drarozo.android.project;

import com.drarozo.android.overwrite.control.StateListener;

final class ControlCallback implements StateListener {

    final UIBuildActivity activity;

    ControlCallback(UIBuildActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOpen() {
        activity.setLayoutState(8);
    }

    @Override
    public final void onClose() {
        UIBuildActivity.pageIndex = 1;
        activity.switchPage();
    }

}

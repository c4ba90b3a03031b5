/*
 * Mirrors recordCheck into the user list order: checked sets sort mode 1 on userGroupManager and
 * unchecked sets 0. The box's state is read at click time, so the mode follows whatever the box
 * shows after the click.
 */
package com.drarozo.android.project;

import android.view.View;

final class ToggleCheckListener implements View.OnClickListener {

    final UIBuildActivity activity;

    ToggleCheckListener(UIBuildActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.recordCheck.isChecked())
            activity.userGroupManager.setSortMode(1);
        else
            activity.userGroupManager.setSortMode(0);
    }

}

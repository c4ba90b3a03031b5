/*
 * Any click on the attached view returns the activity to layout state 0, the state
 * InputClickListener also sets before opening the keyboard.
 */
package com.drarozo.android.project;

import android.view.View;

final class HideMenuClickListener implements View.OnClickListener {

    final UIBuildActivity activity;

    HideMenuClickListener(UIBuildActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.setLayoutState(0);
    }

}

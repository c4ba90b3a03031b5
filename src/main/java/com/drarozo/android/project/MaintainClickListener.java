/*
 * Click handler that passes the owning Maintain screen to its static reloadConfig on each tap.
 */
package com.drarozo.android.project;

import android.view.View;

final class MaintainClickListener implements View.OnClickListener {
    final Maintain owner;

    MaintainClickListener(Maintain maintain) {
        owner = maintain;
    }

    public final void onClick(View v) {
        Maintain.reloadConfig(owner);
    }
}

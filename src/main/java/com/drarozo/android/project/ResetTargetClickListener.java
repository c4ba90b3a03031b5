/*
 * Resets the message target to everyone: targetIdView gets "0", the id the gift and link listeners
 * treat as no specific user; the name label is set and layout state 7 is applied.
 */
package com.drarozo.android.project;

import android.view.View;

/**
 * 重置目标为所有人
 */
final class ResetTargetClickListener implements View.OnClickListener {

    final UIBuildActivity activity;

    ResetTargetClickListener(UIBuildActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.targetIdView.setText("0");
        activity.targetNameView.setText("所有人");
        activity.setLayoutState(7);
    }

}

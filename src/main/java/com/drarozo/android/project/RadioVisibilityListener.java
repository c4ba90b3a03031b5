/*
 * Shows one content panel per radio choice. Every change first hides the queue, chat, extra and
 * message layouts, then shows only the one that matches the checked id.
 */
package com.drarozo.android.project;

import android.view.View;
import android.widget.RadioGroup;

final class RadioVisibilityListener implements RadioGroup.OnCheckedChangeListener {

    final UIBuildActivity activity;

    RadioVisibilityListener(UIBuildActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkId) {
        activity.queueLayout.setVisibility(View.GONE);
        activity.chatLayout.setVisibility(View.GONE);
        activity.extraLayout.setVisibility(View.GONE);
        activity.messageLayout.setVisibility(View.GONE);
        // Any other id, including -1 when the group is cleared, leaves all four hidden.
        // messageLayout is never shown here; the user-link listeners make it visible.
        switch (checkId) {
            default:
                break;
            case R.id.mode_queue:
                activity.queueLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.mode_extra:
                activity.extraLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.mode_chat:
                activity.chatLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

}

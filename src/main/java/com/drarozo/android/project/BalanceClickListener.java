/*
 * Toggles emotionLayout. A visible layout is hidden at once; a gone one first asks effectsHelper
 * to create an item for the current user and opens layout state 1 only when the result code is 0.
 */
package com.drarozo.android.project;

import android.text.Html;
import android.view.View;

final class BalanceClickListener implements View.OnClickListener {

    final UIBuildActivity activity;

    BalanceClickListener(UIBuildActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // An INVISIBLE layout matches neither branch, so the click does nothing.
        if (activity.emotionLayout.getVisibility() == View.VISIBLE) {
            activity.emotionLayout.setVisibility(View.GONE);
        } else if (activity.emotionLayout.getVisibility() == View.GONE) {
            // The holder stays on the activity in infoHolder; any non-zero result shows its
            // description as HTML in the shared tip instead.
            activity.infoHolder = activity.effectsHelper.createItem(activity.userId);
            if (activity.infoHolder.getResult() == 0) {
                activity.setLayoutState(1);
            } else {
                UIBuildActivity.tipHelper.hide();
                String text = "";
                text += activity.infoHolder.getDescription();
                UIBuildActivity.tipHelper.setText(Html.fromHtml(text));
                UIBuildActivity.tipHelper.show();
            }
        }
    }

}

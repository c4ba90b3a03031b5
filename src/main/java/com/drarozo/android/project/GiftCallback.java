/*
 * Callback for the token step. onClear opens the gift panel with the same three steps
 * GiftButtonClickListener uses outside token mode. onSelect shows the received text in red in the
 * shared tip, with "!" appended.
 */
package com.drarozo.android.project;

import android.text.Html;

import com.drarozo.android.overwrite.control.TokenSetCallback;

final class GiftCallback implements TokenSetCallback {

    final UIBuildActivity activity;

    GiftCallback(UIBuildActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClear() {
        activity.setLayoutState(2);
        activity.seatButton1.setBackgroundResource(R.drawable.gift_tab_selected);
        activity.slideHelper.showGiftPanel(activity.targetIdView);
    }

    @Override
    public final void onSelect(String index) {
        UIBuildActivity.tipHelper.hide();
        UIBuildActivity.tipHelper.setText(Html.fromHtml("<font color='red'>"+ index +"!&nbsp;</font>"));
        UIBuildActivity.tipHelper.show();
    }

}

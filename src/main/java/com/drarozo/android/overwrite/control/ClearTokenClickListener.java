/*
 * Click handler that clears focus on the clicked view, requests it back, then empties and hides
 * its token popup's error text.
 */
package com.drarozo.android.overwrite.control;

import android.view.View;

final class ClearTokenClickListener implements View.OnClickListener{

    final Mrm_TokenSetPop popup;

    ClearTokenClickListener(final Mrm_TokenSetPop extend) {
        popup = extend;
    }

    @Override
    public final void onClick(final View v) {

        v.clearFocus();
        v.requestFocus();
        popup.errorText.setText("");
        popup.errorText.setVisibility(View.GONE);
    }
}

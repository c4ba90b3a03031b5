/*
 * Back button handler that calls cancel on the owning rename screen.
 */
package com.drarozo.android.project;

import android.view.View;

final class NicknameBackListener implements View.OnClickListener {
    final Re_Name owner;

    NicknameBackListener(Re_Name name) {
        owner = name;
    }

    public final void onClick(View v) {
        owner.cancel();
    }
}

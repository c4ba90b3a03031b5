/*
 * Runs after the index screen's guest-restart request and reads the saved login flag. Depending on
 * that flag, it either restarts the index screen or switches its header into guest mode.
 */
package com.drarozo.android.project;

import android.content.Intent;
import android.view.View;

import com.drarozo.android.cache.PrefsManager;

final class GuestRestartRunnable implements Runnable {
    final IndexGuestRestartListener listener;

    GuestRestartRunnable(IndexGuestRestartListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        PrefsManager.getInstance();
        // A flag of 0 finishes the current screen and then launches a new index screen with
        // FLAG_ACTIVITY_CLEAR_TOP. Any other value keeps the screen, hides the login button, shows
        // the guest label and resets the action button's text.
        if (PrefsManager.getMyInfo().getIslogin() == 0) {
            listener.activity.finish();
            Intent intent = new Intent(listener.activity, IndexUIActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            listener.activity.startActivity(intent);
        } else {
            listener.activity.loginButton.setVisibility(View.GONE);
            listener.activity.loginButton.setText("\u6E38\u5BA2");
            listener.activity.guestLabel.setVisibility(View.VISIBLE);
            listener.activity.loginActionButton.setText(R.string.button_text);
        }
    }
}

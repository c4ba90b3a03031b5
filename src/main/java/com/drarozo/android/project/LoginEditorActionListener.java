package com.drarozo.android.project;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Only action id 0 triggers a login attempt.
 */
final class LoginEditorActionListener
        implements TextView.OnEditorActionListener
{
    final Login_Activity activity;

    LoginEditorActionListener(Login_Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        if (actionId == 0) {
            this.activity.attemptLogin();
        }
        // Returns false so the event is not consumed and default handling still runs.
        return false;
    }
}

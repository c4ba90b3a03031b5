/*
 * Cancel button handler for Login_Activity. It hides the soft keyboard when the input method is
 * active, then finishes the screen.
 */
package com.drarozo.android.project;

import android.view.View;

final class LoginCancelClickListener
        implements View.OnClickListener
{
    final Login_Activity activity;

    LoginCancelClickListener(Login_Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        if (this.activity.inputMethodManager.isActive()) {
            // Any view in the window supplies the token; the login button's is used here.
            this.activity.inputMethodManager.hideSoftInputFromWindow(
                    this.activity.loginButton.getApplicationWindowToken(), 0);
        }
        this.activity.finish();
    }
}

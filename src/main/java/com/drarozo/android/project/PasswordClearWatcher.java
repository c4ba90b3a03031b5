/*
 * Text watcher for Login_Activity that empties passwordInput just before any change to the watched
 * field's text; its other two callbacks do nothing.
 */
package com.drarozo.android.project;

import android.text.Editable;
import android.text.TextWatcher;

final class PasswordClearWatcher
        implements TextWatcher
{
    final Login_Activity activity;

    PasswordClearWatcher(Login_Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
        // This runs before every edit, so even a one-character change wipes the password field.
        this.activity.passwordInput.setText("");
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }
}

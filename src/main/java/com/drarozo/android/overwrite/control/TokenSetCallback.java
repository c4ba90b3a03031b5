/*
 * Callback pair that reports either a selected token string or that the token was cleared.
 */
package com.drarozo.android.overwrite.control;

public interface TokenSetCallback {

    public void onSelect(String token);

    public void onClear();
}

/*
 * Callback interface whose single method takes no arguments and returns nothing.
 */
package com.drarozo.android.overwrite.control;

public interface PageEventListener {
    public void onTrigger();
}

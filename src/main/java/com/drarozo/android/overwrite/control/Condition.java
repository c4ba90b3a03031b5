/*
 * Callback interface whose single method takes no arguments and returns a boolean test result.
 */
package com.drarozo.android.overwrite.control;

public interface Condition {
    public boolean check();
}

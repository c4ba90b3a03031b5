package com.drarozo.android.overwrite.control;

/**
 * Reports the current mode as a plain int that callers branch on.
 */
public interface ModeSource {
    /**
     * get the current mode
     * 
     * @return mode
     */
    int getMode();
}

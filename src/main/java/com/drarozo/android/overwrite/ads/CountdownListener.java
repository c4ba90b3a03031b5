/*
 * Callback that CountdownHintTimer invokes when its countdown finishes.
 */
package com.drarozo.android.overwrite.ads;

public interface CountdownListener {
    void onFinish();
}

/*
 * Holds one shared HeartbeatManager, created once when the class is initialized.
 */
package com.drarozo.android.overwrite.ads;

final class ConstantsHolder {
    static final HeartbeatManager instance = new HeartbeatManager((byte) 0);
}

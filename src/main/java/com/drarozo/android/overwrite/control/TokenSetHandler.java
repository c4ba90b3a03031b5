/*
 * Message handler for the token popup. Message 500 passes the string form of msg.obj to the
 * listener's onSelect. Message 1121 sets the stored user's token state to 0, calls onClear and
 * dismisses the popup.
 */
package com.drarozo.android.overwrite.control;

import android.os.Handler;
import android.os.Message;

import com.drarozo.android.cache.PrefsManager;

final class TokenSetHandler extends Handler {

    final Mrm_TokenSetPop popup;

    TokenSetHandler(final Mrm_TokenSetPop extend) {
        popup = extend;
    }

    @Override
    public final void handleMessage(final Message msg) {

        switch(msg.what) {
            case 500:
                // msg.obj must be non-null, because toString is called on it directly.
                popup.listener.onSelect(msg.obj.toString());
                break;
            case 1121:
                PrefsManager.getInstance();
                PrefsManager.getMyInfo().setTokenState(0);
                popup.listener.onClear();
                popup.dismiss();
                break;
            default:
                break;
        }
    }
}

/*
 * Dialog button handler that only dismisses its dialog, whichever button was pressed.
 */
package com.drarozo.android.overwrite.control;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener{

    @Override
    public final void onClick(final DialogInterface dialog, int which) {

        dialog.dismiss();
    }

}

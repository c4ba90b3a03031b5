/*
 * Dialog button handler that dismisses the clicked dialog; it holds the GiftPanel passed at
 * construction.
 */
package com.drarozo.android.overwrite.control;

import android.content.DialogInterface;

final class DismissClickListener2 implements
		DialogInterface.OnClickListener {
	final GiftPanel panel;

	DismissClickListener2(GiftPanel p) {
		panel = p;
	}

	public final void onClick(DialogInterface dialog, int arg1) {
		dialog.dismiss();
	}

}

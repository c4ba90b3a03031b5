/*
 * Dismisses a dialog from either a dialog button or a click on any view this listener is set on;
 * both paths dismiss the dialog given at construction.
 */
package com.drarozo.android.overwrite.control;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * Dismisses the dialog when a view is clicked.
 */
final class DialogDismissListener implements DialogInterface.OnClickListener, View.OnClickListener {

	final Index_OptionPOP owner;
	private Dialog dialog;
	private View view;	

	public DialogDismissListener(Index_OptionPOP pop, Dialog dialog, View view) {
		this.owner = pop;
		this.dialog = dialog;
		this.view = view;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		dialogInterface.dismiss();
	}	

	@Override
	public final void onClick(View clicked) {
		clicked.getId();

		// View clicks go through the dialog callback, so both paths share one dismissal.
		this.onClick(dialog, 0);
	}
}

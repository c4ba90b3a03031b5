package com.drarozo.android.overwrite.control;

import android.view.View;

/**
 * Shows the send button when the input gains focus
 */
final class InputFocusListener implements View.OnFocusChangeListener {

	@Override
	public final void onFocusChange(View view, boolean stateFocused) {
		// Losing focus leaves the button as it is; the send listener hides it after sending.
		if(stateFocused){
			owner.sendButton.setVisibility(View.VISIBLE);
		}
	}
	
	final LiaoShowPageView owner;

	InputFocusListener(LiaoShowPageView view) {
		this.owner = view;
	}
}

/*
 * A popup that shows one result message on a TextView whose background is a resource chosen by the
 * caller. showResult sets both and centres the popup over the given view. Tapping the text
 * dismisses it.
 */
package com.drarozo.android.overwrite.control;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drarozo.android.R;

public class Mrm_MoneyBag_Result_Pop extends PopupWindow implements
		View.OnClickListener {

	private View anchorView;
	private TextView resultText;

	/**
	 * This constructor leaves anchorView and resultText null, so showResult does nothing on a
	 * popup built this way.
	 */
	public Mrm_MoneyBag_Result_Pop(Context context, AttributeSet attr) {
		super(context, attr);
	}

	public Mrm_MoneyBag_Result_Pop(View view) {
		super(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		this.anchorView = view;
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setOutsideTouchable(true);
		this.setFocusable(true);
		this.update();
		this.resultText = (TextView) this.anchorView
				.findViewById(R.id.Mrm_MoneyBag_ResultTextView);
		this.resultText.setOnClickListener(this);
	}

	/**
	 * resource is a drawable resource id applied as the TextView background. Text and background
	 * are replaced on each call, so one instance can be reused for different results.
	 */
	public final void showResult(int resource, String message) {
		if (this.anchorView != null) {
			this.resultText.setBackgroundResource(resource);
			this.resultText.setText(message);
			this.showAtLocation(this.anchorView, Gravity.CENTER, 0, 0);
		}
	}

	@Override
	public void onClick(View view) {
		// The only listener registered is the one on the result text, so any tap on that text
		// closes the popup.
		switch (view.getId()) {
		case R.id.Mrm_MoneyBag_ResultTextView:
			this.dismiss();
		}
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
	}

}

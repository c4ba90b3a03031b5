/*
 * A RelativeLayout that implements every GestureDetector.OnGestureListener callback as a no-op.
 * Each boolean callback returns false, so none of them claims an event passed to it, and the two
 * void callbacks do nothing.
 */
package com.drarozo.android.overwrite.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class Micorder_SwitchLayout extends RelativeLayout implements GestureDetector.OnGestureListener{

	/**
	 * Inflation constructor; it only forwards the context and XML attributes to RelativeLayout.
	 */
	public Micorder_SwitchLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

}

/*
 * Draws a single horizontal bar whose length callers set through setWaveWidth, which redraws the
 * view each time.
 */
package com.drarozo.android.overwrite.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class MicWaveView extends View {

	
	private Paint wavePaint = new Paint();
	private float waveWidth;

	public MicWaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		wavePaint = new Paint();
		wavePaint.setStyle(Paint.Style.FILL);
		wavePaint.setStrokeWidth(50);
		wavePaint.setColor(Color.parseColor("#FFDF01"));
		
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// The 50 px stroke is centered on y 0, so only its lower 25 px fall inside the view; the
		// bar runs from x 0 to waveWidth, which stays 0 until set.
		canvas.drawLine(0,0,waveWidth,0, wavePaint);
	}

	public void setWaveWidth(float waveWidth) {
		this.waveWidth = waveWidth;
		invalidate();
	}


}

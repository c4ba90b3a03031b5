package com.drarozo.android.media;

import android.content.res.ColorStateList;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarozo.android.media.timer.CountdownPresenter;

/**
 * Countdown on the refresh button: while it runs the label shows the seconds left; at the end the
 * button is clickable again, the label gets back its text and colour and the bar is hidden.
 */
public final class CountdownOverlayTimer implements CountdownPresenter {
	private static final long DURATION = 10000L;

	private final RelativeLayout clickableLayout;
	private final TextView clickableLabel;
	private final RelativeLayout bottomLayout;
	private final CharSequence labelText;
	private final ColorStateList labelColors;
	private CountDownTimer timer;

	public CountdownOverlayTimer(RelativeLayout clickableLayout, TextView clickableLabel,
			RelativeLayout bottomLayout) {
		this.clickableLayout = clickableLayout;
		this.clickableLabel = clickableLabel;
		this.bottomLayout = bottomLayout;
		this.labelText = clickableLabel.getText();
		this.labelColors = clickableLabel.getTextColors();
	}

	@Override
	public final void reset() {
		onStop();
		timer = new CountDownTimer(DURATION, 1000L) {
			@Override
			public void onTick(long millisUntilFinished) {
				clickableLabel.setText(labelText + "(" + (millisUntilFinished / 1000L + 1) + ")");
			}

			@Override
			public void onFinish() {
				timer = null;
				clickableLabel.setText(labelText);
				clickableLabel.setTextColor(labelColors);
				clickableLayout.setClickable(true);
				bottomLayout.setVisibility(View.GONE);
			}
		};
		timer.start();
	}

	@Override
	public final void onStop() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
}

/*
 * Runs a sixteen-second countdown. On each one-second tick it writes the whole seconds left into a
 * text view. On finish it hides the container, clears the hint and calls the listener.
 */
package com.drarozo.android.overwrite.ads;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class CountdownHintTimer extends CountDownTimer {
    private CountdownListener listener;
    private RelativeLayout container;
    private TextView tickView;
    private TextView hintView;

    public final void setListener(CountdownListener countdownListener) {
        this.listener = countdownListener;
    }

    public CountdownHintTimer(TextView tick,RelativeLayout container,TextView hint){
            // Sixteen seconds in all, with onTick about once a second.
            super(16000,1000);
            this.container = container;
            this.tickView = tick;
            this.hintView = hint;
    }

    @Override // android.os.CountDownTimer
    public final void onFinish() {
        // setListener must be called before the timer finishes, because listener is called
        // unconditionally.
        container.setVisibility(View.GONE);
        hintView.setText("");
        listener.onFinish();
    }

    @Override // android.os.CountDownTimer
    public final void onTick(long millisUntilFinished) {
        // Integer division drops the fraction, so 15400 ms left shows as 15.
        tickView.setText("" + (millisUntilFinished / 1000));
    }
}

package com.drarozo.android.media;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.drarozo.android.callback2.PlayerControl;
import com.drarozo.android.project.po.RoomInfo;

/**
 * Mic-turn countdown shown in a TextView, one tick a second on the main thread. It counts only in
 * the timed mic modes (grab and queue), which play() or reset() switch on and release() off.
 * RoomEventHandler calls pause() when the first mic changes hands: that starts the new turn.
 */
public final class CountdownTextTimer implements PlayerControl, Runnable {
	private final TextView textView;
	private final RoomInfo roomInfo;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private int duration;
	private int left;
	private boolean enabled = false;
	private boolean running = false;

	public CountdownTextTimer(TextView textView, RoomInfo roomInfo) {
		this.textView = textView;
		this.roomInfo = roomInfo;
		this.duration = roomInfo.getMicDuration();
	}

	// 计时的拿麦方式
	@Override
	public final void play() {
		enabled = true;
	}

	// 麦序时长(秒)
	@Override
	public final void seekTo(int seconds) {
		duration = seconds;
		roomInfo.setMicDuration(seconds);
	}

	// 一麦换人: 新的麦序从头计时
	@Override
	public final void pause() {
		if (enabled)
			startTurn();
	}

	// 一麦无人
	@Override
	public final void stop() {
		running = false;
		handler.removeCallbacks(this);
	}

	@Override
	public final void release() {
		enabled = false;
		stop();
	}

	// 延长麦序: 正在计时的麦序重新计时
	@Override
	public final void reset() {
		enabled = true;
		if (running)
			startTurn();
	}

	private void startTurn() {
		handler.removeCallbacks(this);
		left = duration;
		running = true;
		run();
	}

	@Override
	public final void run() {
		if (!running)
			return;
		textView.setText(String.valueOf(left));
		if (left > 0) {
			left--;
			handler.postDelayed(this, 1000L);
		} else {
			running = false;
		}
	}
}

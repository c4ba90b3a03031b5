/*
 * Wraps a callback as a one-shot TimerTask: when it fires, it shuts down its TaskTimer, sets fired
 * to 1, then hands the stored ints and strings to CallbackDispatcher.invokeHandler.
 */
package com.drarozo.android.project.net;

import java.util.TimerTask;

import com.drarozo.android.callback.CallbackDispatcher;
import com.drarozo.android.listener.BaseCallback;

/**
 * 回调任务处理
 */
public final class DelayedTask extends TimerTask {
		
		/**
		 * 调用的回调接口
		 **/
		private BaseCallback handle;
		private int firstValue;
		private int secondValue;
		private TaskTimer timer;
		private String[] strings;
		
		public DelayedTask(TaskTimer timer,BaseCallback handle, int firstValue, int secondValue, String[] strings) {
			this.timer = timer;
			this.handle = handle;
			this.firstValue = firstValue;
			this.secondValue =secondValue;
			this.strings = strings;
		}
		
		@Override
		public final void run() {
			timer.purge();
			// Cancelling from inside run lets this run finish, but the timer accepts no new tasks
			// afterwards.
			timer.cancel();
            timer.fired = 1;
			CallbackDispatcher.invokeHandler( handle,firstValue,secondValue,strings);
		}
	}

/*
 * Background thread started by CrashHandler on a crash; it cancels the foreground notification and
 * shows a long toast using the handler's application context.
 */
package com.drarozo.android.cache;

import android.os.Looper;
import android.widget.Toast;

import com.drarozo.android.project.notification.NotificationHelper;

/**
 * 程序异常发生后进行toast提示的线程。
 * 
 * 
 */
final class CrashToastThread extends Thread {
	/** 当前的异常处理类引用 */
	final CrashHandler crashHandler;

	/**
	 * 构造函数，唯一的参数为异常处理类的引用。
	 */
	CrashToastThread(CrashHandler crashHandler) {
		this.crashHandler = crashHandler;
	}

	@Override
	public final void run() {
		// Toast needs a Looper on the calling thread, and loop keeps this thread processing
		// messages so the toast can be displayed.
		Looper.prepare();

		// 发生异常后就把前台通知取消
		NotificationHelper.getInstance();
		NotificationHelper.cancelNotification();

		Toast.makeText(crashHandler.application.getApplicationContext(),
				"很抱歉,程序出现异常,异常正在收集中...", Toast.LENGTH_LONG).show();
		Looper.loop();
	}
}

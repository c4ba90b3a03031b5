/*
 * Checks the app's uncaught-exception path from the index. A thread that throws must lead to one
 * crash log at ChatServer, a sent command ending in log, 1.0 and 601, and one crash_ file under
 * drarozo/clientlog. It must also lead to a toast, the exception being passed on to the handler
 * that CrashHandler wraps, and the index finishing.
 */
package com.drarozo.android.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;

import com.drarozo.android.AppHost;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.server.ChatServer;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

	@Test
	public void anUncaughtExceptionIsLoggedSentToastedAndTheAppExits() throws Exception {
		Activity index = AppHost.startToIndex();
		// behind the app's handler, Android's own ends the process
		List<Throwable> ended = new ArrayList<Throwable>();
		// The wrapped handler is swapped by reflection for one that only records what it gets, so
		// the test process outlives the crash.
		Field system = CrashHandler.class.getDeclaredField("defaultHandler");
		system.setAccessible(true);
		system.set(CrashHandler.getInstance(), (Thread.UncaughtExceptionHandler) (thread, e) -> ended.add(e));

		Thread crashing = new Thread(() -> {
			throw new IllegalStateException("lost the room");
		});
		crashing.start();
		// join waits up to 10 s, so the handler's work on the crashing thread is over before the
		// counts are read.
		crashing.join(10000);

		assertEquals(1, ended.size());
		assertEquals(1, ChatServer.crashLogs.size());
		assertTrue(ChatServer.crashLogs.get(0).contains("IllegalStateException: lost the room"));
		assertTrue(AppHost.lastSent(10000).endsWith("<ITEM>log</ITEM><ITEM>1.0</ITEM><ITEM>601</ITEM></CMD>"));
		String[] logs = new File(Environment.getExternalStorageDirectory(), "drarozo/clientlog").list();
		assertEquals(1, logs.length);
		// The file name carries eight digits and then hour, minute and second joined by
		// underscores.
		assertTrue(logs[0].matches("crash_\\d{8}-\\d\\d_\\d\\d_\\d\\d\\.log"));
		assertTrue(AppHost.runUntil(() -> "很抱歉,程序出现异常,异常正在收集中...".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(index.isFinishing());
	}
}

/*
 * Checks the keep-alive poll after login. One poll sends command 72 with the device id, and its
 * answer returns PollManager.retryCount to 0. With the server offline, three unanswered polls
 * leave the login in place and the fourth logs out.
 */
package com.drarozo.android.overwrite.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.drarozo.android.AppHost;
import com.drarozo.android.cache.PrefsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.ChatServer;

@RunWith(RobolectricTestRunner.class)
public class KeepAliveTest {

	@Test
	public void answeredPollsKeepTheLoginAndTheFourthAfterThreeUnansweredLogsOut() throws Exception {
		AppHost.logIn(AppHost.startToIndex(), "10001", "123456");
		// The poll runs directly on the test thread, so each run() is exactly one poll with no
		// schedule involved.
		PollRunnable poll = new PollRunnable(PollManager.getInstance(), (byte) 0);
		poll.run();
		assertTrue(AppHost.lastSent(72).contains("<ID>72</ID><ITEM>860000000000001</ITEM>"));
		assertTrue(AppHost.runUntil(() -> PollManager.retryCount == 0));

		ChatServer.setOnline(false);
		poll.run();
		poll.run();
		poll.run();
		assertEquals(1, PrefsManager.getMyInfo().getIslogin());
		poll.run();
		assertEquals(0, PrefsManager.getMyInfo().getIslogin());
	}
}

/*
 * Checks that a contact-list reply (command 86) reaches PrefsManager even though ServerConfig made
 * the last request. After the leading 0 item, the V values inside each later ITEM are joined into
 * one list, and each ITEM feeds its own list.
 */
package com.drarozo.android;

import static org.junit.Assert.assertEquals;

import com.drarozo.android.cache.PrefsManager;
import com.drarozo.android.cache.ServerConfig;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReplyRoutingTest {

	@Test
	public void listItemsAreJoinedAndCacheIdsGoToPrefsManagerWhoeverAsked() {
		// ServerConfig asked last, so routing by class name would take the reply to it
		LiaoNetCmd.request(ServerConfig.getInstance(), "<CMD><ID>0</ID></CMD>", 0, 1, null);
		LiaoNetCmd.reply("<CMD><ID>86</ID><ITEM>0</ITEM><ITEM n=\"2\"><V>101</V><V>102</V></ITEM>"
				+ "<ITEM n=\"1\"><V>103</V></ITEM></CMD>", null, 0);
		// The n="2" item's two V values become the contacts' items, and the n="1" item's single
		// value becomes their pending list.
		assertEquals(Arrays.asList("101", "102"), PrefsManager.getContacts().getItems());
		assertEquals(Arrays.asList("103"), PrefsManager.getContacts().getPending());
	}
}

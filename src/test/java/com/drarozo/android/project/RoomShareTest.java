/*
 * Shares room 8001 twice on the same day through the share sheet, first through WeChat and then
 * through QQ. The first share is reported to the server and rewarded; the second is told that
 * today's reward is used up. The share helper returns the activity the sheet started, and the
 * answer helper accepts the resulting dialog and returns its message.
 */
package com.drarozo.android.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.GridView;

import com.drarozo.android.AppHost;
import com.drarozo.android.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RoomShareTest {

	/** Shares the room through the share sheet's choice at this position; returns the app that answers. */
	private static Activity share(UIBuildActivity room, int choice) throws Exception {
		room.findViewById(R.id.share_button).performClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		shadowOf((GridView) sheet.findViewById(R.id.share_gridView)).performItemClick(choice);
		return AppHost.next(room);
	}

	/**
	 * Waits for a showing AlertDialog, reads its message, accepts it and lets the click run for
	 * 100 ms.
	 */
	private static String answer() throws Exception {
		assertTrue(AppHost.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		String message = shadowOf(dialog).getMessage().toString();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.idle(100);
		return message;
	}

	@Test
	public void aShareThroughWeChatOrQqIsReportedToTheServerAndRewardedOnceADay() throws Exception {
		UIBuildActivity room = RoomChatMicTest.enter("10001", "123456", "8001");
		// Position 0 of the sheet starts WXEntryActivity; coming back from it brings the success
		// dialog and a 972 report carrying the user id.
		assertTrue(share(room, 0) instanceof WXEntryActivity);
		AppHost.back();
		assertEquals("分享成功", answer());
		assertTrue(AppHost.lastSent(972).contains("<ITEM>10001</ITEM>"));

		assertTrue(share(room, 1) instanceof ShareSDKUITencent);
		// The QQ screen is given 500 ms before going back, and only then does the answer come.
		AppHost.idle(500);
		AppHost.back();
		assertEquals("分享成功，今日分享奖励已领完", answer());
	}
}

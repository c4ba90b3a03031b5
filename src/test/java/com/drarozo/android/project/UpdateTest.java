/*
 * Runs the launch with the ChatServer offering client 1.1 (version code 2, 3 KB) and follows the
 * update dialogs. One test downloads and installs the update; the other checks how the offer
 * changes when the SD card is removed, full, or already holds the file. The helpers chain as
 * startWithNewerClient, then dialog, then click, each reading the newest dialog.
 */
package com.drarozo.android.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;

import com.drarozo.android.AppHost;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import stub.server.ChatServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

	/** The start, with the stand-in server offering client 1.1 (code 2, 3 KB) over the installed 1.0. */
	private static Logo_Loading startWithNewerClient() throws Exception {
		// Clearing the dialog shadow keeps a dialog from an earlier start from being taken as this
		// start's dialog.
		ShadowDialog.reset();
		Logo_Loading logo = (Logo_Loading) AppHost.launch();
		ChatServer.publishVersion(2, "1.1", 3);
		return logo;
	}

	/**
	 * Sends the start request and returns the first dialog that then appears.
	 */
	private static AlertDialog dialog(Logo_Loading logo) throws Exception {
		AppHost.sendStartRequest(logo);
		assertTrue(AppHost.runUntil(() -> ShadowDialog.getLatestDialog() != null));
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** Clicks the dialog's button; returns the dialog shown next. */
	private static String click(AlertDialog dialog, int which) throws Exception {
		dialog.getButton(which).performClick();
		AppHost.idle(100);
		return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
	}

	@Test
	public void aNewerClientIsDownloadedWithItsPercentageThenInstalled() throws Exception {
		Logo_Loading logo = startWithNewerClient();
		AlertDialog offer = dialog(logo);
		assertEquals("发现新版本1.1(3KB),请更新后使用!", shadowOf(offer).getMessage().toString());
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.idle(100);

		UpdateVersionData update = (UpdateVersionData) AppHost.next(logo);
		// The update screen finishes itself once the download is done, so the test waits for that.
		assertTrue(AppHost.runUntil(update::isFinishing));
		assertEquals("100%", update.statusText.getText().toString());
		Intent install = shadowOf(update).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The APK is saved as drarozo/drarozo.apk on external storage, and its full 3 * 1024 =
		// 3072 bytes are written.
		assertEquals(new File(Environment.getExternalStorageDirectory(), "drarozo/drarozo.apk").getPath(), install.getData().getPath());
		assertEquals(3 * 1024, new File(install.getData().getPath()).length());
		List<Intent> broadcasts = shadowOf(update.getApplication()).getBroadcastIntents();
		// The last broadcast sent is ExitApp, which tells the app to close for the install.
		assertEquals("ExitApp", broadcasts.get(broadcasts.size() - 1).getAction());
	}

	@Test
	public void theUpdateDialogFollowsTheSdCard() throws Exception {
		Logo_Loading logo = startWithNewerClient();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertEquals("没有检测到SD卡,无法下载更新,是否去官网下载?", click(dialog(logo), DialogInterface.BUTTON_POSITIVE));

		logo = startWithNewerClient();
		// Registering 25600 blocks with 0 free and 0 available leaves no room for the 3 KB
		// download.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 25600, 0, 0);
		assertEquals("SD卡空间不足,无法下载更新,是否去官网下载?", click(dialog(logo), DialogInterface.BUTTON_POSITIVE));

		logo = startWithNewerClient();
		// Once the APK already exists, the dialog offers to install it at once, and accepting
		// starts the install on that file.
		File apk = new File(Environment.getExternalStorageDirectory(), "drarozo/drarozo.apk");
		apk.getParentFile().mkdirs();
		apk.createNewFile();
		AlertDialog install = dialog(logo);
		assertEquals("新版本1.1已下载,是否立即安装?", shadowOf(install).getMessage().toString());
		install.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.idle(100);
		assertEquals(apk.getPath(), shadowOf(logo).getNextStartedActivity().getData().getPath());
	}
}

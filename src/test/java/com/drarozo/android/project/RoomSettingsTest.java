/*
 * Drives the owner's management panel of room 8001 as user 10002, covering the settings one by
 * one. For each setting the test checks the request sent or the notice announced in the public
 * chat. The open helper clicks a button and returns the newest dialog. The chat helper reads the
 * public notice, where every change is announced.
 */
package com.drarozo.android.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.drarozo.android.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RoomSettingsTest {

	private static String chat(UIBuildActivity room) {
		return RoomChatMicTest.text(room, R.id.notice_public);
	}

	/**
	 * This returns whatever dialog is newest, so it only fits buttons that show a dialog.
	 */
	private static Dialog open(UIBuildActivity room, int button) {
		room.findViewById(button).performClick();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void theOwnersSettingsReachTheServerAndTheRoomIsToldOfEach() throws Exception {
		UIBuildActivity room = RoomChatMicTest.enter("10002", "654321", "8001");
		// the owner's panel, its checks set from the room's settings
		room.findViewById(R.id.Img_Operate).performClick();

		Dialog micTime = open(room, R.id.Img_praise);
		((EditText) micTime.findViewById(R.id.mic_time_input)).setText("120");
		micTime.findViewById(R.id.mic_time_ok).performClick();
		assertTrue(AppHost.runUntil(() -> chat(room).contains("小红(10002) 修改麦序时长为: 120 秒")));

		Dialog declaration = open(room, R.id.Img_waveband);
		((EditText) declaration.findViewById(R.id.declaration_input)).setText("今晚八点唱歌");
		declaration.findViewById(R.id.declaration_ok).performClick();
		// The declaration reaches the server inside a 280 message as one item, with fields joined
		// by |*|.
		assertTrue(AppHost.lastSent(280).contains("<ITEM>今晚八点唱歌|*|999|1|NA</ITEM>"));
		assertTrue(AppHost.runUntil(() -> chat(room).contains("修改房间宣言为: \n今晚八点唱歌")));

		open(room, R.id.Img_Recshare).findViewById(R.id.mic_mode_queue).performClick();
		assertTrue(AppHost.runUntil(() -> chat(room).contains("设置拿麦方式为: 麦序方式")));

		Dialog lock = open(room, R.id.Img_recommend);
		lock.findViewById(R.id.lock_ok).performClick();
		// An empty password shows the error and sends no 310 message; lastSent gives an empty
		// string when none of that type was sent.
		assertEquals(View.VISIBLE, lock.findViewById(R.id.lock_error).getVisibility());
		assertEquals("", AppHost.lastSent(310));
		((EditText) lock.findViewById(R.id.lock_password)).setText("1234");
		lock.findViewById(R.id.lock_ok).performClick();
		assertTrue(AppHost.runUntil(() -> chat(room).contains("将房间上锁")));

		room.findViewById(R.id.Img_JoinAjudge).performClick();
		assertTrue(AppHost.runUntil(() -> chat(room).contains("禁止了公聊打字")));
		room.findViewById(R.id.Img_AvaipAjudge).performClick();
		assertTrue(AppHost.runUntil(() -> chat(room).contains("禁止视频")));
		room.findViewById(R.id.Img_EnsureJudg).performClick();
		assertTrue(AppHost.runUntil(() -> chat(room).contains("添加房间到收藏夹成功")));

		// 管理 opened again shows the room as it now is, and 锁房 offers to unlock it
		room.findViewById(R.id.Img_Operate).performClick();
		// The first click closes the panel and the second opens it again, so its checks are set
		// afresh from the room's settings.
		room.findViewById(R.id.Img_Operate).performClick();
		// Typing was banned, so the typing check is off; the room is locked, so the lock check is
		// on.
		assertFalse(((CheckBox) room.findViewById(R.id.Img_JoinAjudge)).isChecked());
		assertTrue(((CheckBox) room.findViewById(R.id.Img_recommend)).isChecked());
		// While the room is locked, the lock dialog offers an unlock button instead.
		open(room, R.id.Img_recommend).findViewById(R.id.unlock_ok).performClick();
		assertTrue(AppHost.runUntil(() -> chat(room).contains("将房间解锁")));
	}
}

/*
 * Runs on the main looper and turns each message from ChatEventDispatcher into a RoomEventHandler
 * call, keyed on msg.what with values taken from the message Bundle. Nothing happens until
 * setEventHandler has been called, and messages are dropped once the activity is finishing. Pushes
 * that change room-wide flags write them to AppState's RoomInfo before the handler is called.
 * Disconnect and login-elsewhere toast and stop the room; 653 hands reconnecting to
 * UIBuildActivity.
 */
package com.drarozo.android.media;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.drarozo.android.cache.AppState;
import com.drarozo.android.project.UIBuildActivity;

/**
 * Main-thread end of ChatEventDispatcher: each message code it posts becomes one RoomEventHandler
 * call. Room state that a push changes (mic mode, room video, audio format, public typing, lock) is stored in the
 * shared RoomInfo first, since RoomEventHandler reads it from there.
 */
public final class RoomMessageHandler extends Handler {
	private final UIBuildActivity activity;
	/**
	 * Messages that arrive while this is null are consumed and lost, not queued.
	 */
	private RoomEventHandler eventHandler = null;

	public RoomMessageHandler(UIBuildActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	public final void setEventHandler(RoomEventHandler eventHandler) {
		this.eventHandler = eventHandler;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Checked on every message so nothing touches views of a closing activity.
		if (eventHandler == null || activity.isFinishing())
			return;
		Bundle data = msg.getData();
		switch (msg.what) {
		case 9999:
			// 公聊打字允许/禁止, 房间上锁/解锁: 房主面板的勾选从这里读
			if (data.getInt("opt") == 302)
				AppState.getRoomInfo().setAllowChatText(data.getInt("action"));
			else if (data.getInt("opt") == 312)
				AppState.getRoomInfo().setLockStatus(data.getInt("action") == 1 ? 404 : 0);
			eventHandler.showMessage(data.getInt("opt"), data.getString("doid"), data.getString("toid"),
					data.getInt("action"), data.getString("content"));
			break;
		case 9996:
			eventHandler.showStatus(data.getInt("gift_type"));
			break;
		case 2210:
			eventHandler.showLoading();
			break;
		case 5000:
			eventHandler.hideLoading();
			break;
		case 532:
			eventHandler.clearList();
			break;
		case 240:
			eventHandler.showProgress(data.getInt("isOpen"), data.getInt("way"));
			break;
		case 470:
			// The bitmap travels in msg.obj; only way and user id are in the Bundle.
			eventHandler.showAvatar(data.getInt("way"), data.getString("doid"), (Bitmap) msg.obj);
			break;
		case 911:
			eventHandler.showRoomEntry(data.getString("ad_id"), data.getInt("style"), data.getInt("ad_time"),
					data.getString("content"), data.getString("fontStyle"), data.getString("link"));
			break;
		case 3435:
			eventHandler.showUserEntry(data.getString("repacket_price"), data.getInt("repacket_total"),
					data.getString("repacket_from_liaoid"), data.getString("repacket_from_liaoname"),
					data.getString("repacket_catch_liaoid"), data.getString("repacket_catch_liaoname"));
			break;
		case 252:
			eventHandler.showPair(data.getString("toid"), data.getString("newNick"));
			break;
		case 362:
			eventHandler.hideUser(data.getString("toid"), data.getString("newNick"));
			break;
		case 292:
			// 拿麦方式改变
			AppState.getRoomInfo().setMicMode(data.getInt("type"));
			eventHandler.hideStatus(data.getInt("type"));
			break;
		case 502:
			// 音频格式改变: 播放和录音都按新格式重启
			AppState.getRoomInfo().setAudioQuality(data.getInt("type"));
			// Quality goes into RoomInfo and into AppState.updateChatStatus before the handler
			// sees it.
			AppState.updateChatStatus(data.getInt("type"));
			eventHandler.removeItem(data.getInt("type"));
			break;
		case 622:
			eventHandler.showNotice(data.getString("doid"), data.getInt("state"));
			break;
		case 3432:
			eventHandler.onDestroy();
			break;
		case 3434:
			// The result comes in arg1, not in the Bundle.
			eventHandler.setSelection(msg.arg1);
			break;
		case 4022:
			eventHandler.showToast(data.getString("toid"));
			break;
		case 231:
			// 收听开关的结果
			if (data.getInt("isOpen") == 1)
				AppState.startChat();
			else
				AppState.pauseChat();
			eventHandler.refresh();
			break;
		case 317:
			// 房间视频允许/禁止
			AppState.getRoomInfo().setAllowVideo(data.getInt("action"));
			// Action 1 resumes video and any other value pauses it, after the flag is stored.
			if (data.getInt("action") == 1)
				eventHandler.onResume();
			else
				eventHandler.onPause();
			break;
		case 830:
			eventHandler.scrollTo(data.getInt("action"));
			break;
		case 11:
			Toast.makeText(activity, "与服务器的连接已断开,请重新进入房间!", Toast.LENGTH_LONG).show();
			// Codes 11 and 320 differ only in the toast; both stop the room.
			eventHandler.onStop();
			break;
		case 320:
			Toast.makeText(activity, "您的账号已在别处登录!", Toast.LENGTH_LONG).show();
			eventHandler.onStop();
			break;
		case 653:
			// Reconnect needs only the activity, not the event handler.
			UIBuildActivity.reconnect(activity);
			break;
		default:
			break;
		}
	}
}

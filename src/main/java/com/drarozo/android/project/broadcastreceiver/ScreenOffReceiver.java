/*
 * When a broadcast arrives and the room allows video, it unchecks the push checkbox, sets
 * UIBuildActivity.roomMode to 1 and sends two size-240 commands. The setters must be called before
 * registration, since onReceive dereferences roomInfo and checkBox directly.
 */
package com.drarozo.android.project.broadcastreceiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;

import com.drarozo.android.project.UIBuildActivity;
import com.drarozo.android.project.po.CommandSender;
import com.drarozo.android.project.po.RoomInfo;
import com.drarozo.android.project.po.SlotTable;

/**
 * 收到广播时,若房间允许视频,取消勾选并发送两条命令
 */
public class ScreenOffReceiver extends BroadcastReceiver {
	private Activity activity;
	private SlotTable slotTable = new SlotTable();
	private CheckBox checkBox;
	private RoomInfo roomInfo;

	public final void setActivity(Activity activity) {
		this.activity = activity;
	}
	public final void setCheckBox(CheckBox checkboxStartPush) {
		checkBox = checkboxStartPush;
	}
	public final void setRoomInfo(RoomInfo roomInfo) {
		this.roomInfo = roomInfo;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (roomInfo.getAllowVideo() == 1) {
			// 置checkbox状态为false
			checkBox.setChecked(false);

			UIBuildActivity.roomMode = 1;

			// The shared slotTable is refilled before each send, so the two commands differ only
			// in their second slot, 1 then 2; the activity field is stored but not read.
			slotTable.setSize(240);
			slotTable.setSlots(new Object[] {0, 1});
			CommandSender.sendCommand(slotTable);

			slotTable.setSize(240);
			slotTable.setSlots(new Object[] {0, 2});
			CommandSender.sendCommand(slotTable);
		}
	}
}

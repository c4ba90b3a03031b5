/*
 * A popup that loads a list of rooms, each an id and a name, and lets the user set one of them.
 * show() clears the old list, sends a request with the user id and session key through
 * CommandSender, and displays the popup. onAction parses the semicolon-separated "id,name" reply
 * into maps in roomList, records the current room and the time it was set, then posts message
 * 10021 to handler. The Set button rejects an empty selection or a change within 180 seconds of
 * that time, otherwise it sends command 10022 with the selected id and name and dismisses the
 * popup.
 */
package com.drarozo.android.overwrite.control;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.drarozo.android.R;
import com.drarozo.android.listener.GiftCallback;
import com.drarozo.android.project.po.CommandSender;
import com.drarozo.android.project.po.SlotTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Mrm_HuaTiSitePop extends PopupWindow implements View.OnClickListener,
		GiftCallback {

	private View anchorView;
	Context context;
	ListView roomListView;
	TextView emptyText;
	private Button setButton;
	private Button cancelButton;

	LayoutInflater inflater;

	private SlotTable request;
	private Toast toast;
	/**
	 * "0" and "" both count as no selection; the Set button refuses either.
	 */
	String selectedRoomId = "0";
	String selectedRoomName = "暂无话题";

	/**
	 * Held in seconds, because onClick compares it with currentTimeMillis divided by 1000.
	 */
	private long lastSetTime = 0;
	List roomList = new ArrayList();
	RoomListAdapter roomAdapter = null;

	/**
	 * Receives 10021 once onAction has finished filling roomList.
	 */
	final Handler handler = new HuaTiSitePopHandler(this);
	private String userId;
	private String sessionKey;

	public Mrm_HuaTiSitePop(Context context, AttributeSet attr) {
		super(context, attr);
	}

	public Mrm_HuaTiSitePop(Context context, View anchorView) {
		super(anchorView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		this.context = context;
		this.anchorView = anchorView;

		this.roomListView = (ListView) this.anchorView.findViewById(R.id.rooms);

		this.emptyText = (TextView) this.anchorView
				.findViewById(R.id.Mrm_RoomBasePop_Hint);
		this.setButton = (Button) this.anchorView
				.findViewById(R.id.Mrm_HuaTiSitePop_BtnSet);
		this.cancelButton = (Button) this.anchorView
				.findViewById(R.id.Mrm_HuaTiSitePop_BtnCancel);
		this.setButton.setOnClickListener(this);
		this.cancelButton.setOnClickListener(this);

		this.setBackgroundDrawable(new BitmapDrawable());
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.update();

		this.inflater = LayoutInflater.from(this.context);

		this.request = new SlotTable();
		this.toast = Toast.makeText(this.context, "", Toast.LENGTH_SHORT);
		this.toast.setGravity(Gravity.CENTER, 0, 0);
	}

	@Override
	public final void onResult(int type, int result, String[] resultSlots) {
	}

	public final void show(String userId, String sessionKey) {
		if (this.anchorView != null) {
			// Clearing here stops a second show() from stacking a new load on top of entries from
			// an earlier one.
			if (this.roomList != null)
				this.roomList.clear();

			this.userId = userId;
			this.sessionKey = sessionKey;
			this.request.setSize(10020);
			this.request.setSlots(new Object[]{userId, sessionKey, Integer.valueOf(0)});
			CommandSender.sendRequest(this, 0, this.request);
			// 17 is the value of Gravity.CENTER.
			this.showAtLocation(this.anchorView, 17, 0, 0);
		}
	}

	@Override
	public final void onAction(String roomInfoString, String hotroom, String time) {
		this.selectedRoomId = hotroom;
		// A non-numeric time throws NumberFormatException here, before roomList is touched, so the
		// list stays empty for that load.
		this.lastSetTime = Long.valueOf(time).longValue();
		String[] roomInfoArrays = roomInfoString.split(";");

		// Example: "12,Music;34,Chat;" with hotroom "34" adds two maps and sets selectedRoomName
		// to "Chat". Empty entries between semicolons are skipped. Each non-empty entry must
		// contain a comma, or room[1] throws ArrayIndexOutOfBoundsException.
		if (!"".equals(roomInfoString)) {
			for (String roomInfo : roomInfoArrays) {
				HashMap roomInfoMap = new HashMap();
				if (roomInfo != null && !"".equals(roomInfo)) {
					String[] room = roomInfo.split(",");
					// If no entry matches hotroom, selectedRoomId still becomes hotroom while
					// selectedRoomName keeps its previous value.
					if (room[0].equals(hotroom)) {
						this.selectedRoomName = room[1];
					}

					roomInfoMap.put("roomid", room[0]);
					roomInfoMap.put("roomname", room[1]);
					this.roomList.add(roomInfoMap);
				}
			}
		}

		// room list loaded
		this.handler.sendEmptyMessage(10021);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.Mrm_HuaTiSitePop_BtnCancel:
			this.dismiss();
			break;
		case R.id.Mrm_HuaTiSitePop_BtnSet:
			if ("".equals(this.selectedRoomId)
					|| "0".equals(this.selectedRoomId)) {
				this.toast.setText("请选择一个话题!");
				this.toast.show();
				return;
			}

			// Example: with lastSetTime 1000, a tap at second 1150 gives 150, which is at most 180
			// and is rejected; a tap at second 1181 passes.
			if (System.currentTimeMillis() / 1000L - this.lastSetTime <= 180L) {
				this.toast.setText("定话题的频度不可快于3分钟1次");
				this.toast.show();
				return;
			}

			// Unlike show(), this uses sendCommand with no callback, and lastSetTime is not
			// updated locally; only a later onAction changes it.
			this.request.setSize(10022);
			this.request.setSlots(new Object[]{this.userId, this.sessionKey, this.selectedRoomId,
					this.selectedRoomName});
			CommandSender.sendCommand(this.request);
			this.dismiss();
		}

	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
	}

}

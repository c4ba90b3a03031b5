/*
 * Fragment whose mode argument picks its view. Mode 0 builds a room list with a RoomPriceAdapter
 * plus click and long-click listeners, and hands the list to the callback. Mode 5 shows a loading
 * layout, and any other mode shows no view. A tap opens Loading_Activity. A long press builds a
 * dialog whose entry order must match RoomMenuClickListener's switch positions. updateRooms
 * refills the adapter, so it works only after a mode 0 view exists.
 */
package com.drarozo.android.overwrite.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.drarozo.android.R;
import com.drarozo.android.cache.PrefsManager;
import com.drarozo.android.overwrite.adapter.RoomPriceAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RoomListFragment extends Fragment {
	private ListView listView;
	private int mode;
	private String roomId;
	/**
	 * Set in onCreateView, so the listeners and the dialog can use it only after the view has been
	 * created.
	 */
	Context context;

	/**
	 * Created only in mode 0 and stays null otherwise.
	 */
	RoomPriceAdapter adapter = null;
	RoomListCallback callback;
	private long lastUpdate = 0L;

	public static RoomListFragment newInstance(int mode, String roomId) {
		RoomListFragment localRoomListFragment = new RoomListFragment();
		Bundle localBundle = new Bundle();
		// Stored under "num"; onCreate reads it back and uses 0 when the fragment has no
		// arguments.
		localBundle.putInt("num", mode);
		localBundle.putString("roomid", roomId);
		localRoomListFragment.setArguments(localBundle);
		return localRoomListFragment;
	}

	/**
	 * Entry 0 always opens the room. Entry 1 is added only when the stored user's islogin is not
	 * 0. The position the user taps is passed to RoomMenuClickListener, so positions 0 and 1 must
	 * keep this order.
	 */
	protected final AlertDialog createOperationDialog(String roomId,
			String roomName) {
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.context);
		localBuilder.setTitle("操作");
		Context localContext = this.context;
		ArrayList localArrayList = new ArrayList();
		HashMap localHashMap1 = new HashMap();
		localHashMap1.put("longclick_item", "进入房间");
		localArrayList.add(localHashMap1);
		PrefsManager.getInstance();
		// The second entry is only offered when a user is known
		if (PrefsManager.getMyInfo().getIslogin() != 0) {
			HashMap localHashMap2 = new HashMap();
			localHashMap2.put("longclick_item", "添加到收藏夹");
			localArrayList.add(localHashMap2);
		}
		String[] arrayOfString = new String[1];
		arrayOfString[0] = "longclick_item";
		// Each map's longclick_item value is bound to the room_options view of the row layout.
		SimpleAdapter localSimpleAdapter = new SimpleAdapter(localContext,
				localArrayList, R.layout.room_list_longclick_item, arrayOfString,
				new int[] { R.id.room_options });
		localBuilder.setAdapter(localSimpleAdapter, new RoomMenuClickListener(
				this, roomId, roomName));
		return localBuilder.create();
	}

	public final void setCallback(RoomListCallback paramRoomListCallback) {
		this.callback = paramRoomListCallback;
	}

	public final void updateRooms(List roomList) {
		// adapter is null unless onCreateView ran in mode 0, so this call needs a mode 0 view
		// first.
		this.adapter.setItems(roomList);
		this.adapter.notifyDataSetChanged();
	}

	@Override
	public final void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		this.mode = (getArguments() != null ? getArguments().getInt("num") : 0);
		// Without arguments the room id falls back to an empty string.
		this.roomId = (getArguments() != null ? getArguments().getString(
				"roomid") : "");
	}

	@Override
	public final View onCreateView(LayoutInflater paramLayoutInflater,
			ViewGroup paramViewGroup, Bundle paramBundle) {
		View localView = null;
		// Set before the mode check, so context is available in every mode.
		this.context = paramLayoutInflater.getContext();
		if (this.mode == 0) {
			// A null root means the returned view is not yet attached and the container's layout
			// parameters are not applied.
			localView = paramLayoutInflater.inflate(R.layout.room_list_fragment, null);
			this.listView = (ListView) localView.findViewById(R.id.room_price_list);
			this.adapter = new RoomPriceAdapter(this.context);
			this.listView.setAdapter(this.adapter);
			this.listView.setOnItemClickListener(new RoomItemClickListener(
					this, (byte) 0));
			this.listView.setOnItemLongClickListener(new RoomItemLongClickListener(
					this, (byte) 0));
			// onListReady fires only if setCallback ran before the view was created; a callback
			// set later never receives the list.
			if (this.callback != null)
				this.callback.onListReady(this.listView);
		} else {
			// Any mode other than 0 or 5 leaves localView null, so the fragment has no view.
			if (this.mode == 5)
				localView = paramLayoutInflater.inflate(R.layout.room_list_loading, paramViewGroup, false);
		}
		return localView;
	}
}

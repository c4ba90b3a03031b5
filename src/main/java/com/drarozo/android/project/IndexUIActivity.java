/*
 * Runs the app's home screen: four tabs switch a ViewFlipper between an area grid, a hot list, a
 * favourite list and a recent-room list, and server data for the first three is fetched on demand
 * through CommandSender. Replies come back through the UserCallback methods, which parse XML and
 * post PageBuilder or other runnables onto uiHandler to fill the matching page. Login state from
 * PrefsManager decides the header widgets, the account dialogs and whether the "mine" tab shows
 * the local recent-room list. Recent rooms are loaded in onCreate and saved by exitApplication
 * before the "ExitApp" broadcast.
 */
package com.drarozo.android.project;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.drarozo.android.listener.UserCallback;
import com.drarozo.android.cache.PrefsManager;
import com.drarozo.android.cache.RecentRoomStore;
import com.drarozo.android.cache.ServerConfig;
import com.drarozo.android.overwrite.control.Index_OptionPOP;
import com.drarozo.android.overwrite.control.Index_SelfPOP;
import com.drarozo.android.overwrite.control.RoomListAdapter2;
import com.drarozo.android.project.notification.NotificationHelper;
import com.drarozo.android.project.net.PreferencesHelper;
import com.drarozo.android.project.po.CommandSender;
import com.drarozo.android.project.po.ItemLists;
import com.drarozo.android.project.po.MobileInfo;
import com.drarozo.android.project.po.MyInfo;
import com.drarozo.android.project.po.RoomInfo2;
import com.drarozo.android.project.po.SlotTable;

import java.io.IOException;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class IndexUIActivity extends Activity implements View.OnClickListener,
		UserCallback {
	
	/**
	 * Shown as the two sub-tabs of the "mine" page; their backgrounds are swapped when a guest
	 * falls back to the recent-room list.
	 */
	Button rightButton;
	Button leftButton;
	/**
	 * Shared by every outgoing request and overwritten each time, so a reference to it is only
	 * valid until the next send.
	 */
	SlotTable requestPacket;
	
	private View optionPopupView;
	private View selfPopupView;
	Index_SelfPOP selfPopup;
	Index_OptionPOP optionPopup;
	
	ViewFlipper contentFlipper;
	SharedPreferences preferences;

	private Button optionButton;
	private Button roomTabButton;
	private Button hotTabButton;
	private Button allTabButton;
	private Button mineTabButton;
	Button loginButton;
	TextView guestLabel;
	Button loginActionButton;
	EditText searchInput;
	private FrameLayout frameContainer;
	private Button searchButton;
	
	// 用户显示区域id
	private final int pageHome = 0;
	/**
	 * Page constants are child indexes of contentFlipper, and onClick and onRestart compare
	 * getDisplayedChild() against them.
	 */
	private final int pageGrid = 1;
	private final int pageList = 2;
	private final int pageFavor = 3;
	// 切换标记
	private final int modeRoom = 1;
	/**
	 * Values held in listMode: modeNone makes the "mine" tab show local recent rooms, modeRoom
	 * requests the user's rooms from the server, and modeArea does nothing.
	 */
	private final int modeArea = 2;
	private final int modeNone = 0;
	// 对话框标识
	private final int dialogWifiHint = 1;
	/**
	 * Dialog ids passed to showDialog and resolved in onCreateDialog; the network-error dialog
	 * uses the bare id 0 and has no constant.
	 */
	private final int dialogSwitchAccount = 3;
	private final int dialogExitConfirm = 4;
	private final int dialogNotLoggedIn = 5;
	private final int dialogLogout = 6;
	// 标记转换方式
	private int flipperMode = 0;
	// 标记房间列表模式
	int listMode = 0;
	
	// ui线程
	final Handler uiHandler = new Handler();

	/**
	 * Each list reference stays null until its tab is first opened; a null or childless list is
	 * what makes onClick request its data.
	 */
	GridView areaGrid = null;
	ListView favorList = null;
	ListView hotList = null;
	ListView roomList = null;
	private LayoutInflater inflater;
	String lastRoomName = "";
	int pageIndex = 0;
	// 最近房间记录
	RecentRoomStore roomManager = null;
	// 房间列表
	private ArrayList roomItems = null;
	// 我的信息
	MyInfo myInfo = null;
	// preference管理器
	PrefsManager prefsManager = null;
	// 输入法管理器
	InputMethodManager inputManager = null;
	/**
	 * Checked for null in enterLastRoom; its connect timeout decides in onStart whether the login
	 * header is refreshed.
	 */
	ServerConfig appConfig = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myindex);
		
		inputManager = (InputMethodManager) this
				.getSystemService(INPUT_METHOD_SERVICE);
		preferences = PreferencesHelper.getPreferences(this);
		appConfig = ServerConfig.getInstance();

		// 网络判断
		Handler handler = new IndexMessageHandler(this);
		// The network check is queued on a fresh IndexMessageHandler, which is also handed to the
		// runnable.
		handler.post(new NetworkInfoRunnable(this, handler));

		inflater = LayoutInflater.from(this);

		// 初始化左标签
		roomTabButton = (Button) findViewById(R.id.myindex_tab1);
		roomTabButton.setOnClickListener(this);

		// 中标签
		hotTabButton = (Button) findViewById(R.id.myindex_tab2);
		hotTabButton.setOnClickListener(this);

		// 右标签
		allTabButton = (Button) findViewById(R.id.myindex_tab);
		allTabButton.setOnClickListener(this);
		
		// 设定房间标签
		mineTabButton = (Button)findViewById(R.id.myindex_tab3);
		mineTabButton.setOnClickListener(this);
		
		// 内容区
		contentFlipper = (ViewFlipper) findViewById(R.id.myindex_myview_main_content);

		// 默认是全部标签背景
		allTabButton.setBackgroundResource(R.drawable.search_button);

		// 初始化输入框
		searchInput = (EditText) findViewById(R.id.searchRoom_edit);
		searchInput.setOnClickListener(new IndexFocusClickListener(this));
		searchInput.setOnEditorActionListener(new RoomSearchListener(this));
		
		// 搜索按钮
		searchButton = (Button) this.findViewById(R.id.searchRoom_buttom);
		searchButton.setOnClickListener(new RoomIdClickListener(this));

		// 游客
		guestLabel = (TextView) findViewById(R.id.unlisted_first);
		frameContainer = (FrameLayout) findViewById(R.id.myindex_frameLayout);
		
		loginButton = (Button) this.findViewById(R.id.myindex_myname);
		selfPopupView = inflater.inflate(R.layout.selfinformation, null);
		// Popup width is derived from the login button's layout-params width plus 300.
		selfPopup = new Index_SelfPOP(this, selfPopupView, loginButton
				.getLayoutParams().width + 300);		
		
		loginButton.setOnClickListener(new ConnectionCheckClickListener(this));
		loginActionButton = (Button) this.findViewById(R.id.myindex_loading);
		loginActionButton.setOnClickListener(new LoginClickListener(this));
		// 长按注销按钮切换账号
		loginActionButton.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Only a logged-in user gets the switch-account dialog; returning true consumes
				// the long press either way, so the normal click listener does not also fire.
				if (prefsManager.getMyInfo().getIslogin() == 1) {
					showDialog(dialogSwitchAccount);
				}
				return true;
			}
		});
		// 右上角的显示更多更多
		optionButton = (Button) this.findViewById(R.id.myindex_moregone);
		optionPopupView = inflater.inflate(R.layout.option_popupwindow, null);
		optionPopup = new Index_OptionPOP(this, optionPopupView);
		optionButton.setOnClickListener(new PopupToggleClickListener(this));

		leftButton = (Button) this.findViewById(R.id.myindex_online);
		rightButton = (Button) this.findViewById(R.id.myindex_state);
		leftButton.setOnClickListener(new FirstTabClickListener(this));
		rightButton.setOnClickListener(new SecondTabClickListener(this));

		// Starts on child 0, the same page the "all" tab highlights above.
		contentFlipper.setDisplayedChild(0);

		// 将ui加入开启列表
		LiaoMoblie application = (LiaoMoblie) getApplication();

		// Registers this activity in the application's list so LiaoMoblie.exitApp can finish it.
		application.addActivity(this);
		prefsManager = PrefsManager.getInstance();
		// 最近房间列表
		roomManager = RecentRoomStore.getInstance();
		// 加载最近访问房间列表
		roomManager.loadRecentRooms(this);

		// 延迟启动列表加载
		uiHandler.postDelayed(new RoomRequestRunnable(this), 500);
		// 向服务器发送一条手机信息
		if (!Boolean.valueOf(preferences.getBoolean("tongji", false))) {
			// Device details are sent only while the "tongji" preference is false or missing.
			MobileInfo mobile = ServerConfig.getMobileInfo();
			requestPacket = new SlotTable();
			requestPacket.setSize(970);
			requestPacket.setSlots(new Object[] { mobile.getMoblieIMEI(),
					601,
					mobile.getSdk(), mobile.getManufacturer(),
					mobile.getSimState(), "" });
			// 发送请求
			CommandSender.sendRequest(this, 1, requestPacket);
		}

		// 首次获取IspType
		if (preferences != null && preferences.getInt("isp_type", 0) == 0) {
			// A missing or zero "isp_type" preference triggers IspTypeTask, which is given the
			// notice caption.
			String ispName = ServerConfig.getNoticeInfo().getCaption();
			new IspTypeTask(this, (byte) 0).execute(ispName);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog builder = null;
		// Ids 0 and 1 build network dialogs, 3 and 6 account dialogs, 4 the exit confirmation and
		// 5 the not-logged-in notice; any other id returns null.
		switch (id) {
		case 0:
			builder = createNetworkDialog(0);
			break;
		case 1:
			builder = createNetworkDialog(1);
			break;
		case 3:
			builder = createAccountDialog(dialogSwitchAccount);
			break;
		// 退出时出现的提示框
		case 4: {
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setMessage("您确定要退出吗?");
			alert.setTitle("提示");
			// Confirming runs IndexLogoutListener; back presses reach this dialog through
			// dispatchKeyEvent.
			alert.setPositiveButton("确认", new IndexLogoutListener(this));
			alert.setNegativeButton("取消", new IndexFinalDismissListener(this));
			builder = alert.create();
			break;
		}
		case 5: {
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle("提示");
			alert.setMessage("对不起,您还没有登录!");
			alert.setPositiveButton("", null);
			alert.setNegativeButton("取  消", new IndexQuitDismissListener(this));
			// Not cancelable, so the only way out is the negative button.
			alert.setCancelable(false);
			builder = alert.create();
			break;
		}
		// 注销账号
		case dialogLogout:
			builder = createAccountDialog(dialogLogout);
			break;
		}

		return builder;
	}

	@Override
	protected void onRestart() {
		// 在列表区域的时候再点击接点时刷新为用户房间列表
		if (contentFlipper.getDisplayedChild() == 3) {
			// 用户房间列表
			if (listMode == modeNone) {
				// In modeNone the recent-room list is rebuilt so rooms visited since the last
				// display appear.
				loadRoomList();
			} else {
				// 取我的信息对象
				myInfo = prefsManager.getMyInfo();
				// For server-backed modes, a user who has logged out meanwhile is sent back to
				// page 0 with the "all" tab highlighted.
				if (myInfo.getIslogin() != 1) {
					// 回到系统房间区域
					contentFlipper.setDisplayedChild(0);
					resetTabBackgrounds();
					allTabButton.setBackgroundResource(R.drawable.search_button);
				}
			}
		}
		// 自动进入上次的房间
		enterLastRoom();
		super.onRestart();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// 开启通知
		NotificationHelper.getInstance().showNotification(this, null);
		// When the configured connect timeout equals 0x0BB8 the frame container is shown and the
		// login header is left unchanged; otherwise the container is hidden and the header is
		// rebuilt.
		if (appConfig.getConnectTimeout() == 0x0BB8) {
			frameContainer.setVisibility(View.VISIBLE);
		} else {
			frameContainer.setVisibility(View.GONE);

			PrefsManager.getInstance();
			MyInfo info = PrefsManager.getMyInfo();
			// A null MyInfo is treated the same as a guest: name button hidden, guest label shown
			// and the action button reads "login".
			if (null != info) {
				if (info.getIslogin() == 1) {
					loginButton.setVisibility(View.VISIBLE);
					loginButton.setText(info.getMyName());
					guestLabel.setVisibility(View.GONE);
					loginActionButton.setText(R.string.logout);
				} else {
					loginButton.setVisibility(View.GONE);
					loginButton.setText("游客");
					guestLabel.setVisibility(View.VISIBLE);
					loginActionButton.setText(R.string.login);
				}
			} else {
				loginButton.setVisibility(View.GONE);
				loginButton.setText("游客");
				guestLabel.setVisibility(View.VISIBLE);
				loginActionButton.setText(R.string.login);
			}

		}

		// Called on every start, whichever branch ran above.
		prefsManager.checkPendingSync();
	}

	@Override
	protected void onStop() {
		// 当程序退出时隐藏软键盘
		if (inputManager.isActive()) {
			inputManager.hideSoftInputFromWindow(searchInput
					.getApplicationWindowToken(), 0);
		}
		super.onStop();
	}

	/**
	 * 加载房间列表
	 */
	final void loadRoomList() {
		// 更换listview数据
		View view = contentFlipper.findViewById(R.id.myindex_browse3);
		// One map per recent room, keyed "room_id" and "room_name"; the adapter binds these keys
		// to listillumious and roomname in that order.
		List<Map<String, String>> data = new ArrayList<Map<String, String>>();

		// 清空旧的listview数据
		if (roomList != null) {
			// The old adapter is detached before the ListView is looked up and rebound with the
			// new data.
			roomList.setAdapter(null);
		}

		RoomInfo2 roomInfo = null;
		roomItems = roomManager.getRecentRoomList();
		roomList = (ListView) view.findViewById(R.id.roomIdList);

		for (int i = 0; i < roomItems.size(); i++) {
			roomInfo = (RoomInfo2) roomItems.get(i);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("room_id", String.valueOf(roomInfo.getRoomId()));
			map.put("room_name", roomInfo.getRoomName());
			data.add(map);
		}
		RoomListAdapter2 adapter = new RoomListAdapter2(this, data,
				R.layout.nolock_roomlistview, new String[] { "room_id",
						"room_name" }, new int[] { R.id.listillumious,
						R.id.roomname });
		roomList.setAdapter(adapter);
		roomList.setSelection(0);
		roomList.setOnItemClickListener(new RoomItemClickListener2(this));
		// Long press is switched off for recent rooms; only taps, handled by
		// RoomItemClickListener2, act on an item.
		roomList.setOnItemLongClickListener(null);

	}
	
	final void enterLastRoom() {
		if (appConfig != null) {
			// The client info's name holds the room id; a null or empty value means there is no
			// room to re-enter.
			String roomId = ServerConfig.getClientInfo().getName();
			// 自动进入上次的房间并清空上次退出位置
			if (roomId != null && !"".equals(roomId)) {
				Intent roomIntent = new Intent();
				roomIntent.putExtra("roomId", roomId);
				roomIntent.setClass(this, Loading_Activity.class);
				startActivity(roomIntent);
				// Cleared after the Loading_Activity start so the next onRestart does not open the
				// same room again.
				ServerConfig.resetClientInfo();
			}
		}
	}

	/**
	 * 保存房间记录, 广播退出应用并关闭界面
	 */
	static void exitApplication(IndexUIActivity activity) {
		// Rooms are saved before the broadcast and finish so the list survives the exit.
		activity.roomManager.saveRecentRooms(activity);
		Intent exitIntent = new Intent();
		exitIntent.setAction("ExitApp");
		activity.sendBroadcast(exitIntent);
		// superFinish calls Activity.finish directly.
		activity.superFinish();
	}

	@Override
	public final void onStart2() {
		
	}

	@Override
	public final void onResult(int type, int code, String[] params) {
	
	}

	@Override
	public final void onPlay(int size, String roomId, String tail1,
			String tail2, String tail3, String tail4, String name, String tail5) {
		
	}

	@Override
	public final void onSelect(String xmlString) {
		if (xmlString != null && !"".equals(xmlString)) {
			// Hot-room XML is parsed with the "huati_room_name" key and built as page 0 after 0x32
			// ms; onRemove and onBlock follow the same pattern with their own key and page number.
			List list = parseFavorXml(xmlString, "huati_room_name");
			uiHandler
					.postDelayed(new PageBuilder(this, 0, list), 0x32);
		}
	}

	@Override
	public final void onUpdate(String roomId, List userList) {
		// A room id that is not a decimal integer makes Integer.valueOf throw
		// NumberFormatException before anything is posted.
		int id = Integer.valueOf(roomId);
		uiHandler.postDelayed(new RoomListUpdateRunnable(this, id ,userList), 0x32);
	}

	@Override
	public final void onStop2() {
		// Posted with no delay, unlike the XML callbacks.
		uiHandler.post(new StatisticsRunnable(this, (byte) 0));
	}

	@Override
	public final void onRemove(String xmlString) {
		if (xmlString != null && !"".equals(xmlString)) {
			List list = parseFavorXml(xmlString, "fav_room_name");
			// If parsing failed, parseFavorXml returns null and PageBuilder receives that null
			// list.
			uiHandler.postDelayed(new PageBuilder(this, 2, list), 0x32);
		}
	}

	@Override
	public final void onBlock(String xmlString) {
		if (xmlString != null && !"".equals(xmlString)) {
			List list = parseFavorXml(xmlString, "area_room_name");
			uiHandler
					.postDelayed(new PageBuilder(this, 1, list), 0x32);
		}
	}

	@Override
	public final void onUnblock(String userId) {
		
	}

	@Override
	public final void onMute(String userId) {

	}

	@Override
	public final void onUnmute(String userId) {
		// Throws NumberFormatException for a non-numeric user id; otherwise the id goes to
		// RemoveRoomRunnable on uiHandler.
		int id = Integer.valueOf(userId);
		uiHandler.post(new RemoveRoomRunnable(this, id));
	}
	
	/**
	 * Builds one map per Item element: every attribute becomes an entry and the element text is
	 * stored under param, so <Item id="7">Lobby</Item> with "fav_room_name" yields {id=7,
	 * fav_room_name=Lobby}. Items whose text is blank are dropped. Returns null on any XML or I/O
	 * error, else a possibly empty list.
	 */
	private static List parseFavorXml(String xmlString, String param) {
		List list = null;
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(new StringReader(xmlString));

			int eventType = parser.getEventType();
			list = new ArrayList();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					// 收藏列表
					String value1 = parser.getName();
					if (value1.equals("Favor")) {

					} else if (value1.equals("Item")) {
						Map<String, String> data = new HashMap<String, String>();
						// 数据项属性
						int count = parser.getAttributeCount();
						for (int i = 0; i < count; i++) {
							String id = parser.getAttributeName(i);
							String name = parser.getAttributeValue(i);
							data.put(id, name);
						}
						// nextText leaves the parser on the Item end tag, so the parser.next()
						// below moves past it.
						String roomName = parser.nextText();
						if (roomName == null || "".equals(roomName.trim())) {
							data.clear();
							// This break leaves the switch and the map is discarded, so no entry
							// is added for blank text.
							break;
						}
						// 房间名
						data.put(param, roomName);
						list.add(data);
						break;
					}
					break;
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			list = null;
		} catch (IOException e2) {
			e2.printStackTrace();
			list = null;
		}
		return list;
	}

	/**
	 * 将 "id,名称(状态)" 格式的条目转换为列表数据, 并标记管理员图标
	 */
	static List toRoomItemList(List list) {
		List result = new ArrayList();
		PrefsManager.getInstance();
		ItemLists managerInfo = PrefsManager.getContacts();
		List superManagers = managerInfo.getItems();
		List managers = managerInfo.getPending();
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				Map map = new HashMap();
				String[] parts = ((String) list.get(i)).split(",", 2);
				String id = parts[0];
				// Super-manager membership wins over manager membership; anyone in neither gets
				// the plain white colour resource.
				if (superManagers.contains(id)) {
					map.put("manage_icon", R.drawable.super_manager_icon);
				} else if (managers.contains(id)) {
					map.put("manage_icon", R.drawable.manager_icon);
				} else {
					map.put("manage_icon", android.R.color.white);
				}
				map.put("id", id);
				String nameAndState = parts[1];
				int stateIndex = nameAndState.lastIndexOf("(");
				map.put("room_list_item_name", nameAndState.substring(0, stateIndex));
				map.put("state", nameAndState.substring(stateIndex));
				result.add(map);
			}
			return result;
		}
		return result;
	}

	/**
	 * flipperMode picks the animation: 0 slides left, 1 slides right; any other value leaves the
	 * displayed page unchanged.
	 */
	private synchronized void switchPage(int index) {
		// 渐变显示
		if (flipperMode == 0) {
			contentFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_left_in));
			contentFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_left_out));
			contentFlipper.setPersistentDrawingCache(3);
			contentFlipper.setDisplayedChild(index);
		} else if (flipperMode == 1) {
			contentFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_right_in));
			contentFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_right_out));
			contentFlipper.setPersistentDrawingCache(3);
			contentFlipper.setDisplayedChild(index);
		}
	}

	// 返回键响应事件
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean keyDispatched;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			// Only the first down press of Back is consumed, opening the exit confirmation; all
			// other key events get default dispatch.
			showDialog(dialogExitConfirm);
			keyDispatched = true;
		} else {
			keyDispatched = super.dispatchKeyEvent(event);
		}
		return keyDispatched;
	}

	private AlertDialog createNetworkDialog(int type) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);

		// Type 1 is the mobile-data hint and type 0 the network error; any other type returns an
		// empty dialog.
		if (type == 1) {
			dialog.setMessage("即将通过2G/3G来访问聊聊语音,流量费用游运营商收取,建议可以使用wifi获得更好的语音体验");
			dialog.setTitle("网络提示");
			dialog.setPositiveButton("确认", new IndexNoticeDismissListener(this));
			dialog.setNegativeButton("", null);
		} else if (type == 0) {
			dialog.setMessage("网络连接错误,请检测网络设置");
			dialog.setIcon(R.drawable.network_error);
			dialog.setTitle("网络错误提示");
			dialog.setPositiveButton("关闭", new IndexExitDialogListener(this));
			dialog.setNegativeButton("", null);
		}
		return dialog.create();
	}

	private AlertDialog createAccountDialog(int id) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		if (id == dialogSwitchAccount) {
			dialog.setMessage("你确定要退出,更换其他账号?");
			dialog.setTitle("切换账号");
			dialog.setPositiveButton("确定", new IndexLoginRedirectListener(this));
			dialog.setNegativeButton("取消", new IndexCancelDismissListener(this));
		} else if (id == dialogLogout) {
			dialog.setMessage("您确定要注销账号?");
			dialog.setTitle(null);
			dialog.setPositiveButton("确定", new IndexGuestRestartListener(this));
			dialog.setNegativeButton("取消", new IndexWarnDismissListener(this));
		}
		return dialog.create();
	}
	
	/**
	 * Returns the first non-loopback address of the first interface that has one, which may be
	 * IPv6; returns null if none exists or enumeration throws SocketException.
	 */
	static String getLocalIpAddress() {
		try {
			for (Enumeration en = NetworkInterface.getNetworkInterfaces(); en
					.hasMoreElements();) {
				NetworkInterface intf = (NetworkInterface) en.nextElement();
				for (Enumeration enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = (InetAddress) enumIpAddr
							.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						return inetAddress.getHostAddress();
					}
				}
			}
		} catch (SocketException ex) {
			Log.e("WifiPreference IpAddress", ex.toString());
		}
		return null;
	}

	@Override
	public void onClick(View view) {
		// The page is read before switching so each case can skip work when its page is already
		// shown and choose the slide direction.
		int vIdChild = contentFlipper.getDisplayedChild();
		resetTabBackgrounds();
		// Every tab is reset first, then only the clicked one is highlighted.
		view.setBackgroundResource(R.drawable.search_button);
		// 让输入法失去焦点
		if (inputManager.isActive()) {
			inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
		switch (view.getId()) {
		case R.id.myindex_tab:
			// 滚动到首个区域
			if (vIdChild != pageHome) {
				flipperMode = 1;
				switchPage(pageHome);
			}
			// Unlike the other tabs, the area grid is re-requested whenever it has no children,
			// even if page 0 was already displayed.
			if (areaGrid != null && areaGrid.getChildCount() != 0) {
			} else {
				View flipper = contentFlipper
						.findViewById(R.id.myindex_flipper1);
				areaGrid = (GridView) flipper
						.findViewById(R.id.fristGridView2);
				// 显示加载
				RelativeLayout l = (RelativeLayout) flipper
						.findViewById(R.id.myindex_browse1);
				LinearLayout layout = (LinearLayout) flipper
						.findViewById(R.id.loadLinearLayout);
				// The content layout is hidden and the loading layout shown until the reply fills
				// the page.
				l.setVisibility(View.GONE);
				layout.setVisibility(View.VISIBLE);
				requestPacket = new SlotTable();
				requestPacket.setSize(95);
				requestPacket.setSlots(new Object[] { 10000 });
				CommandSender.sendRequest(this, 1, requestPacket);
			}
			break;
		case R.id.myindex_tab2:
			if (vIdChild != pageGrid) {
				// Coming from page 0 the hot page slides in from the left; from pages 2 or 3 it
				// slides from the right.
				if (vIdChild == 0) {
					flipperMode = 0;
					switchPage(pageGrid);
				} else {
					flipperMode = 1;
					switchPage(pageGrid);
				}
				if (hotList != null && hotList.getChildCount() != 0) {

				} else {
					// 取得列表
					View view2 = contentFlipper
							.findViewById(R.id.myindex_flipper2);
					hotList = (ListView) view2
							.findViewById(R.id.huati_room_name_ListView);
					// 显示加载
					RelativeLayout l = (RelativeLayout) view2
							.findViewById(R.id.huati_room_name_layout);
					LinearLayout layout = (LinearLayout) view2
							.findViewById(R.id.loadLinearLayout);
					l.setVisibility(View.GONE);
					layout.setVisibility(View.VISIBLE);
					requestPacket = new SlotTable();
					requestPacket.setSize(95);
					requestPacket.setSlots(new Object[] { 2 });
					CommandSender.sendRequest(this, 1, requestPacket);
				}
			}
			break;
		case R.id.myindex_tab1:
			if (vIdChild != pageList) {
				// From page 3 the list page slides right; from pages 0 or 1 it slides left.
				if (vIdChild == 3) {
					flipperMode = 1;
					switchPage(pageList);
				} else {
					flipperMode = 0;
					switchPage(pageList);
				}
				if (favorList != null && favorList.getChildCount() != 0) {

				} else {
					// 取得列表
					View areaView = contentFlipper
							.findViewById(R.id.myindex_flipper3);
					favorList = (ListView) areaView
							.findViewById(R.id.block_room_name_ListView);
					LinearLayout l = (LinearLayout) areaView
							.findViewById(R.id.nof);
					LinearLayout layout = (LinearLayout) areaView
							.findViewById(R.id.loadLinearLayout);
					l.setVisibility(View.GONE);
					layout.setVisibility(View.VISIBLE);

					requestPacket = new SlotTable();
					requestPacket.setSize(95);
					requestPacket.setSlots(new Object[] { 1 });
					CommandSender.sendRequest(this, 1, requestPacket);
				}
			}
			break;
		case R.id.myindex_tab3:
			// 获取用户房间
			if (vIdChild != pageFavor) {
				// 列表往左移
				flipperMode = 0;
				switchPage(pageFavor);
			}
			// 用户列表模式
			switch (listMode) {
			case modeRoom: {
				// 从其他账户返回到游客账户时,房间列表变成游客的房间列表
				PrefsManager.getInstance();
				// A user who is now a guest gets the recent-room list instead, and listMode
				// returns to modeNone so later clicks stay local.
				if(PrefsManager.getMyInfo().getIslogin() == 0){
					rightButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.search_button_guke));
					leftButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.search_button));
					loadRoomList();
					listMode = 0;
					break;
				}
				// 请求用户房间列表
				requestPacket = new SlotTable();
				requestPacket.setSize(82);
				// This request carries no slot values.
				requestPacket.setSlots(null);
				CommandSender.sendRequest(this, 1, requestPacket);
				break;
			}
			case modeArea: {

				break;
			}
			case modeNone: {
				loadRoomList();
				break;
			}
			default:
				break;
			}
			break;
		}
	}

	/**
	 * Resets all four tabs to the unselected background.
	 */
	private void resetTabBackgrounds() {
		roomTabButton.setBackgroundResource(R.drawable.zhanghu_button);
		hotTabButton.setBackgroundResource(R.drawable.zhanghu_button);
		mineTabButton.setBackgroundResource(R.drawable.zhanghu_button);
		allTabButton.setBackgroundResource(R.drawable.zhanghu_button);
	}

	private void superFinish() {
		super.finish();
	}
}

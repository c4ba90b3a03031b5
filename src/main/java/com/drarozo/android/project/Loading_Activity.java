/*
 * Entry screen for a room. onCreate checks the network, maintenance mode and a numeric room id,
 * then posts 1000 to LoadingHandler to start the request. Server replies arrive through the
 * RoomCallback methods: 31 may admit, refuse or ask for a password or payment; 119 answers that;
 * 181 fills RoomInfo; and 109 stores RoomInfo and UserInfo in AppState and posts 2000. A Timer
 * fires RetryTask when no reply comes within the timeout, and posting any dialog cancels it first.
 * state marks whether the room was entered, which decides onStop.
 */
package com.drarozo.android.project;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.drarozo.android.cache.AppState;
import com.drarozo.android.cache.PrefsManager;
import com.drarozo.android.cache.ServerConfig;
import com.drarozo.android.cache.UserListManager;
import com.drarozo.android.callback2.BatteryReporter;
import com.drarozo.android.listener.RoomCallback;
import com.drarozo.android.project.net.PreferencesHelper;
import com.drarozo.android.project.net.StringUtils;
import com.drarozo.android.project.po.CommandSender;
import com.drarozo.android.project.po.LayoutConfig;
import com.drarozo.android.project.po.MobileInfo;
import com.drarozo.android.project.po.RoomInfo;
import com.drarozo.android.project.po.SlotTable;
import com.drarozo.android.project.po.UserInfo;
import com.drarozo.android.project.po.VersionInfo;

import java.util.List;
import java.util.Timer;

/**
 * 进入房间: LoadingHandler 发送32, 应答到齐后打开房间界面。
 * <p>
 * Replies: 31 [code, userId, -, nickname, level, n, a, b]: code 0 admits, n 1 asks for the
 * password (a = hint), n 2 for paid entry (a = price, b = note); any other code refuses, and the
 * code is the dialog shown (1 full, 2 seats, 3 kicked, 4 illegal user, 5 invalid room, 6 busy, 7
 * upgrade, 8 wrong password, 9 balance too low for the entry price, 2003 registered users only).
 * 119 [code, -, -] answers 118 the same way. 181 holds the room's settings in RoomInfo's field order (roomId to friendRoom2). 109
 * [roomId, -, name, declaration, n, n, firstUserId, micMode, lockStatus] completes the entry. 651
 * closes it.
 */
public class Loading_Activity extends Activity implements RoomCallback {

	/** 应答超时 */
	private static final long TIMEOUT = 15000L;
	/**
	 * These three equal the server's result codes and double as dialog ids.
	 */
	private static final int DIALOG_BUSY = 6;
	private static final int DIALOG_WRONG_PASSWORD = 8;
	private static final int DIALOG_NO_MONEY = 9;
	/**
	 * Local ids chosen to stay out of the server's range of 1 to 9 and 2003.
	 */
	private static final int DIALOG_NO_NETWORK = 100;
	private static final int DIALOG_MAINTAIN = 101;
	private static final int DIALOG_PASSWORD = 1181;
	private static final int DIALOG_PAY = 1182;

	LayoutConfig maintainInfo;
	MobileInfo mobileInfo;
	VersionInfo serverStatus;
	String roomId;
	int ispType;
	/**
	 * Dialogs are posted through it so they run on its looper, not on the thread delivering the
	 * reply.
	 */
	Handler handler;
	/** 0: 等待应答; 1: 已进入 */
	int state = 0;
	InputMethodManager inputMethodManager;
	BatteryReporter mobileInfoHandler;

	private Timer timer;
	private final RoomInfo roomInfo = new RoomInfo();
	private final UserInfo userInfo = new UserInfo();
	private String entryPrice = "";
	private String entryNote = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.view_loading);
		ImageView loadingImage = (ImageView) findViewById(R.id.loading_image);
		loadingImage.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate_loading));

		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		handler = new LoadingHandler(this);
		// Defaults to 0 when the preference was never saved.
		ispType = PreferencesHelper.getPreferences(this).getInt("isp_type", 0);
		roomId = getIntent().getStringExtra("roomId");

		NetworkInfo info = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		ServerConfig.getInstance();
		// Checked in order: no network, then maintenance mode 1, then the room id; only the last
		// path starts the request.
		if (info == null || !info.isAvailable()) {
			showDialog(DIALOG_NO_NETWORK);
		} else if (ServerConfig.getNoticeInfo().getMode() == 1) {
			showDialog(DIALOG_MAINTAIN);
		} else {
			int id;
			try {
				id = Integer.parseInt(roomId.trim());
			} catch (NumberFormatException e) {
				// 搜索框可以输入任意文字
				showDialog(5);
				return;
			}
			// The numeric room id rides in arg1 with arg2 0.
			handler.obtainMessage(1000, id, 0).sendToTarget();
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		// Not cancellable, so each dialog ends only through its buttons and their listeners.
		builder.setCancelable(false);
		switch (id) {
		case 1:
			builder.setMessage("房间人数已满,请稍后再试!");
			builder.setPositiveButton("确定", new RobotFullListener(this));
			break;
		case 2:
			builder.setMessage("房间座位已满,暂时无法进入!");
			builder.setPositiveButton("确定", new SeatLimitListener(this));
			break;
		case 3:
			builder.setMessage("您已被请出该房间,暂时不能进入!");
			builder.setPositiveButton("确定", new KickedOkListener(this));
			break;
		case 4:
			builder.setMessage("您的帐号异常,不能进入房间!");
			builder.setPositiveButton("确定", new IllegalUserOkListener(this));
			break;
		case 5:
			builder.setMessage("房间不存在或已关闭!");
			builder.setPositiveButton("确定", new RoomInvalidListener(this));
			break;
		case DIALOG_BUSY:
			builder.setMessage("服务器繁忙,请稍后再试!");
			builder.setPositiveButton("确定", new ServerBusyListener(this));
			break;
		case 7:
			builder.setMessage("您的客户端版本过低,请升级后再进入!");
			builder.setPositiveButton("确定", new UpgradeOkListener(this));
			break;
		case DIALOG_WRONG_PASSWORD:
			// Wrong password reopens the input dialog rather than ending the entry.
			return createPasswordDialog("密码错误,请重新输入");
		case DIALOG_PASSWORD:
			return createPasswordDialog("该房间需要密码");
		case DIALOG_NO_MONEY:
			builder.setMessage("您的余额不足,不能进入该房间!");
			builder.setPositiveButton("确定", new PayCancelListener(this));
			break;
		case DIALOG_PAY:
			// Price and note come from the 31 reply and must be set before the dialog is posted.
			builder.setMessage("进入该房间需要支付" + entryPrice + "。" + entryNote);
			builder.setPositiveButton("支付", new PayConfirmListener(this));
			builder.setNegativeButton("取消", new PayCancelListener(this));
			break;
		case 2003:
			builder.setMessage("该房间只允许注册用户进入,请先登录!");
			builder.setPositiveButton("确定", new RegisterPayListener(this));
			builder.setNegativeButton("取消", new RegisterCancelListener(this));
			break;
		case 505:
			builder.setMessage("进入房间超时,请稍后再试!");
			builder.setPositiveButton("确定", new TimeoutOkListener(this));
			break;
		case 4030:
			builder.setMessage("检测到异常程序运行,不能进入房间!");
			builder.setPositiveButton("确定", new NetworkErrorV4030Listener(this));
			break;
		case 4032:
			builder.setMessage("设备校验失败,不能进入房间!");
			builder.setPositiveButton("确定", new NetworkErrorV4032Listener(this));
			break;
		case DIALOG_NO_NETWORK:
			builder.setMessage("网络连接不可用,请检查网络设置!");
			builder.setPositiveButton("确定", new NoNetworkOkListener(this));
			break;
		case DIALOG_MAINTAIN:
			builder.setMessage("服务器正在维护中,请稍后再试!");
			builder.setPositiveButton("确定", new MaintenanceListener(this));
			break;
		default:
			return null;
		}
		return builder.create();
	}

	/**
	 * The listener gets the input field itself and reads the typed text when confirm is pressed;
	 * the message is the room's hint.
	 */
	private Dialog createPasswordDialog(String title) {
		EditText input = new EditText(this);
		input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(entryNote);
		builder.setView(input);
		builder.setCancelable(false);
		builder.setPositiveButton("确定", new PasswordConfirmListener(this, input));
		builder.setNegativeButton("取消", new PasswordCancelListener(this));
		return builder.create();
	}

	/** 结果代码即对话框; 未知的结果按服务器繁忙处理 */
	private void showResult(int code) {
		// Known codes pass through, e.g. 3 shows the kicked dialog and 2003 the login dialog; 0,
		// 12 or 505 all become 6, busy.
		if ((code < 1 || code > DIALOG_NO_MONEY) && code != 2003) {
			code = DIALOG_BUSY;
		}
		postDialog(code);
	}

	/** 停止超时计时并在界面线程上显示对话框 */
	private void postDialog(int id) {
		// Stopping the timer first keeps RetryTask from firing behind a dialog the user is
		// reading.
		cancelTimer();
		handler.post(new MessagePoster(this, id));
	}

	/**
	 * Each call replaces the previous timer, so only one RetryTask is pending, 15 s after the
	 * latest call.
	 */
	final void restartTimer() {
		cancelTimer();
		timer = new Timer();
		timer.schedule(new RetryTask(this), TIMEOUT);
	}

	private void cancelTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	final void cancelTimerAndFinish() {
		cancelTimer();
		finish();
	}

	/** 放弃进入: 通知服务器离开房间 */
	final void leaveRoom() {
		// Leave command: type 160 with one slot holding 1; the screen then closes.
		SlotTable leave = new SlotTable();
		leave.setSize(160);
		leave.setSlots(new Object[] { Integer.valueOf(1) });
		CommandSender.sendCommand(leave);
		cancelTimerAndFinish();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// 房间界面已打开, 离开房间时回到首页
		if (state != 0) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Ensures no RetryTask runs after the activity is gone.
		cancelTimer();
		super.onDestroy();
	}

	@Override
	public void onResult(int status, int actionId, String[] params) {

	}

	/** 31: 进入结果 */
	@Override
	public void onMessage(String code, String userId, String nickname, String level,
			String extra1, String extra2) {
		// Any non-zero code ends the attempt through the matching dialog.
		if (!"0".equals(code)) {
			showResult(StringUtils.parseIntSafe(code));
			return;
		}
		userInfo.setUserId(userId);
		// 随后到达的用户列表要知道哪条记录是自己
		UserListManager.setCurrentUser(userId);
		userInfo.setNickname(nickname);
		userInfo.setLevel(StringUtils.parseIntSafe(level));
		PrefsManager.getInstance();
		userInfo.setRegistered(PrefsManager.getMyInfo().getIslogin());
		// Password when only extra1 is set (it is the hint), payment when both are (price and
		// note). With both empty nothing is shown and the entry keeps waiting for 181 and 109.
		if (extra1 != null && !"".equals(extra1)) {
			if (extra2 == null || "".equals(extra2)) {
				entryNote = extra1;
				postDialog(DIALOG_PASSWORD);
			} else {
				entryPrice = extra1;
				entryNote = extra2;
				postDialog(DIALOG_PAY);
			}
		}
	}

	/** 119: 密码或付费的结果 */
	@Override
	public void onJoin(String code, String unused1, String unused2) {
		if ("0".equals(code)) {
			// Accepted password or payment: the timeout restarts to wait for 109.
			restartTimer();
		} else {
			showResult(StringUtils.parseIntSafe(code));
		}
	}

	/** 181: 房间设置 */
	@Override
	public void onList(List items) {
		// The reply needs at least 32 items; fewer throw ArrayIndexOutOfBoundsException, and
		// numeric fields go through parseIntSafe.
		String[] f = (String[]) items.toArray(new String[items.size()]);
		roomInfo.setRoomId(f[0]);
		roomInfo.setRoomInputId(f[1]);
		roomInfo.setRoomName(f[2]);
		roomInfo.setDeclaration(f[3]);
		roomInfo.setLockStatus(StringUtils.parseIntSafe(f[4]));
		roomInfo.setFirstUserId(f[5]);
		roomInfo.setSecondUserId(f[6]);
		roomInfo.setMicMode(StringUtils.parseIntSafe(f[7]));
		roomInfo.setMicDuration(StringUtils.parseIntSafe(f[8]));
		roomInfo.setAllowChatText(StringUtils.parseIntSafe(f[9]));
		roomInfo.setAllowVideo(StringUtils.parseIntSafe(f[10]));
		roomInfo.setAllowSecondMic(StringUtils.parseIntSafe(f[11]));
		roomInfo.setAudioQuality(StringUtils.parseIntSafe(f[12]));
		roomInfo.setShowChatTime(StringUtils.parseIntSafe(f[13]));
		roomInfo.setChatTextLimit(StringUtils.parseIntSafe(f[14]));
		roomInfo.setRefreshInterval(StringUtils.parseIntSafe(f[15]));
		roomInfo.setClearScreenInterval(StringUtils.parseIntSafe(f[16]));
		roomInfo.setFullCount(StringUtils.parseIntSafe(f[17]));
		roomInfo.setOverfullCount(StringUtils.parseIntSafe(f[18]));
		roomInfo.setIllegalNicknameChars(f[19]);
		roomInfo.setIllegalChatChars(f[20]);
		roomInfo.setScoreFee(StringUtils.parseIntSafe(f[21]));
		roomInfo.setActivityFee(StringUtils.parseIntSafe(f[22]));
		roomInfo.setTelescopeFee(StringUtils.parseIntSafe(f[23]));
		roomInfo.setTelescopeDuration(StringUtils.parseIntSafe(f[24]));
		roomInfo.setTempExpandExpireTime(StringUtils.parseIntSafe(f[25]));
		roomInfo.setExpandedOverfullCount(StringUtils.parseIntSafe(f[26]));
		roomInfo.setExpandedFullCount(StringUtils.parseIntSafe(f[27]));
		roomInfo.setSystemLocked(StringUtils.parseIntSafe(f[28]));
		roomInfo.setLockReason(f[29]);
		roomInfo.setFriendRoom1(f[30]);
		roomInfo.setFriendRoom2(f[31]);
	}

	/** 109: 房间当前状态, 进入完成 */
	@Override
	public void onRoomInfo(String id, String roomName, String declaration, int userCount,
			int maxCount, String firstUserId, int micMode, int lockStatus) {
		// Overwrites the matching fields from 181 with the current values; the user counts are not
		// stored.
		roomInfo.setRoomId(id);
		roomInfo.setRoomName(roomName);
		roomInfo.setDeclaration(declaration);
		roomInfo.setFirstUserId(firstUserId);
		roomInfo.setMicMode(micMode);
		roomInfo.setLockStatus(lockStatus);
		// From here on onStop finishes this activity.
		state = 1;
		cancelTimer();
		AppState.getInstance();
		// Stored before 2000 is sent so the room screen finds them in AppState.
		AppState.setRoomInfo(roomInfo);
		AppState.setUserInfo(userInfo);
		handler.sendEmptyMessage(2000);
	}

	/** 651: 服务器关闭了连接 */
	@Override
	public void onClose() {
		// A closed connection shows the same dialog as an unknown result.
		showResult(DIALOG_BUSY);
	}
}

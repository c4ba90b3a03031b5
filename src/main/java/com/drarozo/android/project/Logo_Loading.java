/*
 * Runs the splash screen. onCreate reads the installed version and channel, fills the shared
 * device info and starts config loading, background tasks and the receivers. It then arms a
 * 30-second timeout as handler message 500 and starts the network check on its own thread. Server
 * replies come in through the UserCallback methods: onPlay turns a 961 into handler message -1,
 * 9610 or 100. handleLoadResult and downloadApk then choose between the update dialog and message
 * 9611. onCreateDialog builds the dialogs for the same numeric ids. The exitReceiver field serves
 * as a run-once flag for teardown.
 */
package com.drarozo.android.project;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.drarozo.android.cache.ImageCache;
import com.drarozo.android.cache.ServerConfig;
import com.drarozo.android.listener.UserCallback;
import com.drarozo.android.overwrite.ads.HeartbeatManager;
import com.drarozo.android.project.broadcastreceiver.BatteryChangedReceiver;
import com.drarozo.android.project.broadcastreceiver.ConnectionChangeReceiver;
import com.drarozo.android.project.net.AppInfoHelper;
import com.drarozo.android.project.net.LogRecorder;
import com.drarozo.android.project.net.PreferencesHelper;
import com.drarozo.android.project.net.ServerConfigLoader;
import com.drarozo.android.project.net.StringUtils;
import com.drarozo.android.project.po.LayoutConfig;
import com.drarozo.android.project.po.MobileInfo;
import com.drarozo.android.project.po.VersionInfo;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 启动界面: 检查网络和通信库, 请求12, 应用服务器配置, 提示更新, 然后打开首页。
 * <p>
 * Reply 961 to request 12 has 12 ITEMs: 0 result (0 = ok, else an error code for dialog -1); 1, 2
 * and 4 the notice, gift and version XML, as in the 961 that answers 960; 6 the ISP lookup URL; 7
 * the ISP table "name:id,...,default_id:id"; 9 the client's address as the server sees it (the ISP
 * id); 11 the web page for downloading the update. The version XML's
 * &lt;VERSION&gt; holds the newest client: ITEMs code, name, size in KB, update path.
 * <p>
 * It stays under the index screen and its onDestroy is the exit path of the app.
 */
public class Logo_Loading extends Activity implements UserCallback {

	/** 没有服务器应答时的超时 */
	private static final long TIMEOUT = 30000L;

	/**
	 * Gets the timeout, onPlay's results and downloadApk's outcome as messages; ids -1, 500 and
	 * 9610 are also dialog ids in onCreateDialog.
	 */
	Handler handler;
	String dataDirPath;
	/**
	 * Stays "" when the manifest has no meta-data, but becomes null if meta-data exists without
	 * the UMENG_CHANNEL key.
	 */
	String channelId;
	/**
	 * Its versionCode is what downloadApk compares against the server's code.
	 */
	PackageInfo appPackageInfo;
	/** 服务器上最新的版本号 */
	String configVersion;
	/** 更新包大小(KB) */
	int fileSize;
	/** 更新包下载路径 */
	String monitorConfig;
	/** 最新版本名 */
	String softwareVersion;
	/** 网页下载地址 */
	String packageHash;
	String showPath = File.separator + "show";
	/**
	 * Only read when dialog -1 builds its message.
	 */
	int configErrorCode;
	ServerConfig configManager;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;

	/** 服务器看到的客户端地址, 作为运营商标识 */
	private String ispId = "";
	/**
	 * Also the teardown flag: onDestroy only unregisters while this is non-null and clears it
	 * afterwards.
	 */
	private ExitAppReceiver exitReceiver;
	private ConnectionChangeReceiver connectionReceiver;
	private BatteryChangedReceiver batteryReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; Android rejects window features once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.view_loading);
		ImageView loadingImage = (ImageView) findViewById(R.id.loading_image);
		loadingImage.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate_loading));

		handler = new MessageHandler(this);
		configManager = ServerConfig.getInstance();
		PreferencesHelper.initDefaults(this);
		prefs = PreferencesHelper.getPreferences(this);
		prefsEditor = prefs.edit();
		dataDirPath = getApplicationInfo().dataDir;
		appPackageInfo = AppInfoHelper.getPackageInfo2(this);
		// Starts as the installed code. If the version XML yields fewer than four ITEMs,
		// handleLoadResult compares the installed code with itself (say 15 against 15), so no
		// update is offered.
		configVersion = String.valueOf(appPackageInfo.versionCode);
		softwareVersion = appPackageInfo.versionName;
		channelId = "";
		try {
			ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA);
			if (info.metaData != null) {
				channelId = info.metaData.getString("UMENG_CHANNEL");
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		fillMobileInfo();

		// VM监控文件: 不存在时建一个空文件, 配置到达时校验不符便会重新下载
		File vmFile = new File(getFilesDir(), "vm_monitor");
		try {
			// If the file already exists, createNewFile returns false and leaves its contents
			// alone.
			vmFile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		ServerConfig.getVersionInfo().setVmFilePath(vmFile.getPath());

		ServerConfigLoader loader = new ServerConfigLoader(this);
		loader.loadConfig("LiaoServer", 0);
		loader.loadConfig("ServerList", 1);
		LogRecorder.getInstance(this).start();
		// 礼物面板、座驾进场与房间列表的车价图标要用的礼物和座驾, 表情面板与聊天消息的表情
		ImageCache.loadGifts(this);

		// These three receivers are unregistered together in onDestroy.
		exitReceiver = new ExitAppReceiver(this);
		registerReceiver(exitReceiver, new IntentFilter("ExitApp"));
		connectionReceiver = new ConnectionChangeReceiver();
		registerReceiver(connectionReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		batteryReceiver = new BatteryChangedReceiver();
		registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

		// 任务依次执行: 清理日志时建好 drarozo 目录, 再复制图标
		new ClearOldLogsTask(this, (byte) 0).execute();
		new CopyIconTask(this, (byte) 0).execute();

		// Message 500 fires after 30 s unless onPlay, dialogs -1 and 0, or onDestroy remove it;
		// onStart2 re-arms it, so a 13 arriving at 20 s moves the deadline to 50 s.
		handler.sendEmptyMessageDelayed(500, TIMEOUT);
		// Runs off the UI thread so onCreate returns while the check runs.
		new Thread(new NetworkCheckRunnable(this, (byte) 0)).start();
	}

	/** 登录和统计请求要用的手机信息 */
	private void fillMobileInfo() {
		MobileInfo mobile = ServerConfig.getMobileInfo();
		TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		// getDeviceId can return null when the device has no IMEI or the permission is missing.
		mobile.setMoblieIMEI(tm.getDeviceId());
		mobile.setMoblieIESI(tm.getSubscriberId());
		mobile.setLine1Number(tm.getLine1Number());
		mobile.setSimState(tm.getSimState());
		mobile.setSdk(Build.VERSION.SDK_INT);
		mobile.setManufacturer(Build.MANUFACTURER);
		mobile.setModel(Build.MODEL);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		mobile.setWidthPixels(metrics.widthPixels);
		mobile.setHeightPixels(metrics.heightPixels);
		// Joined with a trailing comma, e.g. "a,b,". It stays "" when getRunningAppProcesses
		// returns null.
		String processes = "";
		List<ActivityManager.RunningAppProcessInfo> running = ((ActivityManager) getSystemService(
				ACTIVITY_SERVICE)).getRunningAppProcesses();
		if (running != null) {
			for (ActivityManager.RunningAppProcessInfo process : running) {
				processes += process.processName + ",";
			}
		}
		mobile.setRunningProcessPackages(processes);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		// Not cancelable, so the back key cannot dismiss a dialog and leave the splash with
		// nothing to wait for.
		builder.setCancelable(false);
		switch (id) {
		case -1:
			// The pending timeout is dropped so a timeout dialog cannot appear on top of this one;
			// case 500 needs no removal because it is that timeout.
			handler.removeMessages(500);
			builder.setMessage("连接服务器失败,错误代码:" + configErrorCode);
			builder.setPositiveButton("退出", new ExitClickListener(this));
			break;
		case 0:
			handler.removeMessages(500);
			builder.setMessage("网络连接不可用,请检查网络设置后再试!");
			builder.setPositiveButton("退出", new RetryExitClickListener(this));
			break;
		case 500:
			builder.setMessage("连接服务器超时,请稍后再试!");
			builder.setPositiveButton("退出", new TimeoutExitClickListener(this));
			break;
		case 9610:
			builder.setMessage("服务器正在维护中,请稍后再试!");
			builder.setPositiveButton("查看公告", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					Intent intent = new Intent(Logo_Loading.this, Maintain.class);
					// The notice's name is passed to Maintain as the page URL.
					intent.putExtra("url", ServerConfig.getNoticeInfo().getName());
					startActivity(intent);
				}
			});
			builder.setNegativeButton("退出", new LogoLoadingDestroyListener(this));
			break;
		case 10000:
			// softwareVersion and fileSize come from handleLoadResult, e.g. "发现新版本2.1(3500KB)".
			builder.setMessage("发现新版本" + softwareVersion + "(" + fileSize + "KB),请更新后使用!");
			builder.setPositiveButton("立即更新", new DownloadClickListener(this));
			builder.setNegativeButton("退出", new UpdateCancelClickListener(this));
			break;
		case 10001:
			builder.setMessage("新版本" + softwareVersion + "已下载,是否立即安装?");
			builder.setPositiveButton("安装", new LogoApkInstallListener(this));
			builder.setNegativeButton("退出", new InstallCancelClickListener(this));
			break;
		case 10002:
			builder.setMessage("没有检测到SD卡,无法下载更新,是否去官网下载?");
			builder.setPositiveButton("去官网下载", new WebDownloadClickListener(this));
			builder.setNegativeButton("退出", new LogoLoadingFinishListener(this));
			break;
		case 10003:
			builder.setMessage("SD卡空间不足,无法下载更新,是否去官网下载?");
			builder.setPositiveButton("去官网下载", new WebDownloadClickListener(this));
			builder.setNegativeButton("退出", new LogoLoadingCancelListener(this));
			break;
		default:
			return null;
		}
		return builder.create();
	}

	/**
	 * 读版本配置中的最新客户端信息, 需要更新则提示, 否则进入首页。
	 */
	final void handleLoadResult(String versionXml) {
		List<String> items = parseVersion(versionXml);
		// With fewer than four ITEMs the installed values stay; any ITEMs past the fourth are
		// ignored.
		if (items.size() >= 4) {
			configVersion = items.get(0);
			softwareVersion = items.get(1);
			fileSize = StringUtils.parseIntSafe(items.get(2));
			monitorConfig = items.get(3);
		}
		VersionInfo version = ServerConfig.getVersionInfo();
		version.setVersionCode(configVersion);
		version.setVersionName(softwareVersion);
		version.setVersionSize(fileSize);
		version.setUpdatePath(monitorConfig);
		// packageHash was set by onPlay before it posted the version XML, so the web download page
		// is already known here.
		version.setUpdateUrl(packageHash);
		// Integer.valueOf throws if the server's code is not numeric.
		downloadApk(appPackageInfo.versionCode, Integer.valueOf(configVersion));
	}

	private static List<String> parseVersion(String versionXml) {
		List<String> items = new ArrayList<String>();
		try {
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(new StringReader(versionXml));
			// Only ITEMs after the opening VERSION tag count, so ITEMs in other elements before it
			// are skipped.
			boolean inVersion = false;
			for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser
					.next()) {
				if (eventType == XmlPullParser.START_TAG) {
					if ("VERSION".equals(parser.getName())) {
						inVersion = true;
					} else if (inVersion && "ITEM".equals(parser.getName())) {
						// nextText reads up to the ITEM's closing tag, leaving the parser there
						// for the next event.
						items.add(parser.nextText());
					}
				} else if (eventType == XmlPullParser.END_TAG && "VERSION".equals(parser.getName())) {
					// Stops at the first closing VERSION, so a second VERSION element is never
					// read.
					break;
				}
			}
		} catch (XmlPullParserException e) {
			// On a parse error the ITEMs collected so far are still returned, possibly an empty
			// list.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return items;
	}

	/**
	 * 服务器版本较新时提示下载(安装包已在时提示安装), 否则进入首页。
	 */
	final void downloadApk(int currentCode, int serverCode) {
		// Strictly greater: a server code equal to or below the installed one, say 14 against 15,
		// goes straight on.
		if (serverCode > currentCode) {
			ServerConfig.getVersionInfo().setNeedUpdate(1);
			handler.post(new LogoDownloadDialogRunnable(this, (byte) 0));
		} else {
			// Carries the ISP id that onPlay stored as the message object.
			handler.obtainMessage(9611, ispId).sendToTarget();
		}
	}

	/** 安装下载好的程序并退出 */
	final void installApk(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The APK MIME type makes the system package installer handle the file URI.
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		startActivity(intent);
		// finish leads to onDestroy, which shuts the app down while the installer runs.
		finish();
	}

	/**
	 * 退出应用: 注销接收器, 停止定时配置, 关闭所有界面并结束进程。退出按钮也直接调用它。
	 */
	@Override
	protected void onDestroy() {
		// Guards against a second call, since unregistering a receiver twice throws
		// IllegalArgumentException.
		if (exitReceiver != null) {
			unregisterReceiver(exitReceiver);
			unregisterReceiver(connectionReceiver);
			unregisterReceiver(batteryReceiver);
			exitReceiver = null;
			handler.removeMessages(500);
			configManager.stopReceiver();
			LogRecorder.getInstance(this).stop();
			// Needed when the exit button calls this method directly; it closes the splash itself.
			finish();
			((LiaoMoblie) getApplication()).exitApp();
		}
		super.onDestroy();
	}

	@Override
	public void onResult(int status, int actionId, String[] params) {

	}

	/** 961: 服务器配置, 在通信线程上到达 */
	@Override
	public void onPlay(int type, String noticeXml, String giftXml, String versionXml,
			String ispUrl, String ispTable, String clientAddress, String webUrl) {
		// Any 961 cancels the timeout, an error reply included.
		handler.removeMessages(500);
		if (type != 0) {
			// The error code travels to the handler in arg1.
			handler.obtainMessage(-1, type, 0).sendToTarget();
			return;
		}
		configManager.onNotify(noticeXml, giftXml, versionXml);
		LayoutConfig notice = ServerConfig.getNoticeInfo();
		notice.setCaption(ispUrl);
		Map ispMap = ServerConfig.getExtraMap();
		// Splitting "a:1,b:2,default_id:3" yields a=1, b=2, default_id=3. Entries are cut at their
		// last colon, so a name containing ':' keeps it. Entries with no colon, or with one at
		// index 0, are skipped, including the single "" from an empty table.
		for (String entry : ispTable.split(",")) {
			int colon = entry.lastIndexOf(':');
			if (colon > 0) {
				ispMap.put(entry.substring(0, colon), StringUtils.parseIntSafe(entry.substring(colon + 1)));
			}
		}
		// Stored before message 100 is posted, so downloadApk's 9611 carries it.
		ispId = clientAddress;
		packageHash = webUrl;
		// The returned instance is discarded; the call is made only so the heartbeat singleton
		// gets obtained.
		HeartbeatManager.getInstance();
		// Mode 1 shows the maintenance dialog and skips the version check entirely.
		if (notice.getMode() == 1) {
			handler.sendEmptyMessage(9610);
		} else {
			handler.obtainMessage(100, versionXml).sendToTarget();
		}
	}

	/** 13: 服务器已接受请求, 重新等待配置 */
	@Override
	public void onStart2() {
		// Restarts a full 30-second wait for the 961.
		handler.removeMessages(500);
		handler.sendEmptyMessageDelayed(500, TIMEOUT);
	}

	@Override
	public void onUpdate(String roomId, List users) {

	}

	@Override
	public void onStop2() {

	}

	@Override
	public void onSelect(String userId) {

	}

	@Override
	public void onRemove(String userId) {

	}

	@Override
	public void onBlock(String userId) {

	}

	@Override
	public void onUnblock(String userId) {

	}

	@Override
	public void onMute(String userId) {

	}

	@Override
	public void onUnmute(String userId) {

	}
}

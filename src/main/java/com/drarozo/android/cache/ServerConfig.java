/*
 * Holds the configuration the login server returns, mostly in static fields shared by the whole
 * process. getInstance lazily creates the static LayoutConfig, VersionInfo, DownloadItem,
 * MobileInfo and extra map, so it has to run before the static getters or resetClientInfo are
 * used. onNotify takes three XML texts: notice settings go into noticeInfo, and GIFT attributes go
 * into four of its state fields. VM_MONITOR items fill versionInfo, after which a local file whose
 * MD5 differs from the expected value is downloaded again. Instance fields carry HTTP tuning
 * values and the UnSleepScheduler that startReceiver and stopReceiver control.
 */
package com.drarozo.android.cache;

import android.app.Activity;

import com.drarozo.android.listener.FollowCallback;
import com.drarozo.android.project.broadcastreceiver.UnSleepScheduler;
import com.drarozo.android.project.po.DownloadItem;
import com.drarozo.android.project.po.LayoutConfig;
import com.drarozo.android.project.po.MobileInfo;
import com.drarozo.android.project.po.VersionInfo;
import com.drarozo.android.project.net.HttpUtil;
import com.drarozo.android.project.net.Md5Util;
import com.drarozo.android.project.net.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 登录服务器返回的配置类，单例模式
 * 
 * 
 */
public class ServerConfig implements FollowCallback {
	/** 单例 */
	private static final ServerConfig instance = new ServerConfig();

	/** 新的公告与活动信息 */
	private static LayoutConfig noticeInfo = null;

	/** 版本信息 */
	private static VersionInfo versionInfo = null;

	/** 服务器端更新版本信息 */
	private static DownloadItem clientInfo = null;

	/** 服务器端附加模块名称信息 */
	private static Map extraMap = null;

	/** 录音声道: 2 立体声(只要音频), 1 单声道 */
	public static int channelMode = 2;

	/** 音质: 0 自动, 1 快, 2 中, 3 慢 */
	public static int soundQuality = 0;
	
	/** 发送错误次数 */
	public static int  errorCount=0;
	public static int  retryTimes=0;

	/** 已发送消息数 */
	public static int sendCount = 0;

	/** 是否打开调试日志 */
	public static boolean logEnabled = true;

	/** 内测模式 */
	public static boolean testMode = false;
	
	/** 设置网络状态 */
	private int networkState = 1;

	/** 设置广播接收器 */
	private UnSleepScheduler receiver;
	
	/** 设备信息的静态实例 */
	private static MobileInfo mobileInfo = null;

	/** 通信协议使用的签名密钥 */
	public static String signKey = "YOUR_SIGN_KEY";

	/** 是否允许自动登录所需的参数 */
	private boolean ready = false;

	/** session过期次数上限 */
	private int retryLimit = 1;
	
	/** http下载文件允许的线程数 */
	private int threadCount = 1;
	
	/** http连接超时时间 */
	private int connectTimeout = 3000;
	
	/** http读取超时时间 */
	private int readTimeout = 15000;
	
	/**
	 * 单例模式的内部构造函数。
	 */
	private ServerConfig() { }

	/**
	 * 单例模式获取实例的方法。
	 */
	public static ServerConfig getInstance() {
		// The holders are created once and then reused across logins, so values from an earlier
		// onNotify stay in place unless a later message overwrites them.
		if (noticeInfo == null) {
			noticeInfo = new LayoutConfig();
		}
		if (versionInfo == null) {
			versionInfo = new VersionInfo();
		}
		if (clientInfo == null) {
			clientInfo = new DownloadItem();
		}
		if (mobileInfo == null) {
			mobileInfo = new MobileInfo();
		}
		if (extraMap == null) {
			extraMap = new HashMap();
		}
		return instance;
	}

	/**
	 * 私有的对礼物配置进行解析方法，供onNotify()调用。
	 * 
	 * @param message
	 *            文本消息的内容
	 */
	private static void parseGiftConfig(String message) {
		// Every GIFT start tag copies its four attributes through StringUtils.parseIntSafe into
		// status and the A, B and C states; with several GIFT tags the last one wins. Parse errors
		// are printed and leave the values already set.
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(new StringReader(message));
			for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser
					.next()) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String tagName = parser.getName();
					if (tagName.equals("GIFT")) {
						String value = parser.getAttributeValue(null,
								"holiday_id");
						noticeInfo.setStatus(StringUtils.parseIntSafe(value));
						value = parser.getAttributeValue(null,
								"party_id");
						noticeInfo.setStateA(StringUtils.parseIntSafe(value));
						value = parser.getAttributeValue(null,
								"fes_id");
						noticeInfo.setStateB(StringUtils.parseIntSafe(value));
						value = parser.getAttributeValue(null,
								"force_party_id");
						noticeInfo.setStateC(StringUtils.parseIntSafe(value));
					}
					break;
				}
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 针对版本检测结果的解析方法，供onNotify()调用。
	 * 
	 * @param message
	 *            文本消息的内容
	 */
	private static List parseVersionList(String message) {
		List versionList = new ArrayList();
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(new StringReader(message));
			// pollType records the last section tag seen: VERSION gives 0, RES_VERSION 1 and
			// VM_MONITOR 3. Only ITEM text read while it is 3 is collected, and closing tags do
			// not reset it, so ITEMs keep being collected until a VERSION or RES_VERSION tag
			// appears; a VM_MONITOR element holding ITEMs 12 and 1 yields the list 12, 1.
			int pollType = -1;
			for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser
					.next()) {
				switch (eventType) {
				case XmlPullParser.START_TAG: {
					String tagName = parser.getName();
					if (tagName.equals("ITEM")) {
						if (pollType == 3) {
							String value = parser.nextText();
							versionList.add(value);
						}
					} else {
						if (tagName.equals("VERSION")) {
							pollType = 0;
						} else if (tagName.equals("RES_VERSION")) {
							pollType = 1;
						} else if (tagName.equals("VM_MONITOR")) {
							pollType = 3;
						}
					}
					break;
				}
				}
			}
			// Input with no matching ITEMs gives an empty list, while a parse or read error gives
			// null; onNotify treats both as nothing to update.
			return versionList;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * @return 获取登录服务器返回的公告活动提示。
	 */
	public static LayoutConfig getNoticeInfo() {
		return noticeInfo;
	}

	/**
	 * @return 获取登录服务器返回的更新信息。
	 */
	public static VersionInfo getVersionInfo() {
		return versionInfo;
	}

	/**
	 * @return 获取登录服务器返回的客户端版本信息。
	 */
	public static DownloadItem getClientInfo() {
		return clientInfo;
	}

	/**
	 * @return 获取登录服务器返回的额外模块信息。
	 */
	public static Map getExtraMap() {
		return extraMap;
	}

	/**
	 * 重置客户端版本信息。
	 */
	public static void resetClientInfo() {
		// Requires getInstance to have run first; the name, URL and MD5 are blanked instead of the
		// object being replaced, so references already handed out by getClientInfo see the reset.
		clientInfo.setName("");
		clientInfo.setUrl("");
		clientInfo.setMd5("");
	}
	
	/**
	 * @return 获取用于请求登录服务器的其他信息。
	 */
	public static MobileInfo getMobileInfo() {
		return mobileInfo;
	}
	
	/**
	 * 设置session过期次数上限的方法。
	 * 
	 * @param limit
	 *            session过期次数上限
	 */
	public final void setRetryLimit(int limit) {
		retryLimit = limit;
	}

	@Override
	public final void onResult(int arg1, int arg2, String[] arg3) {

	}

	/**
	 * 开始时间接操作的方法。
	 * 
	 * @param activity 当前界面
	 */
	public final void startReceiver(Activity activity) {
		// A new scheduler replaces any earlier reference, with this object as its callback; it is
		// started, registered and its alarm armed, in that order.
		receiver = new UnSleepScheduler(activity, this);
		
		receiver.start();
		receiver.register();
		receiver.armAlarm();
	}

	/**
	 * 每次登录服务器后就要进行配置的方法。
	 * 
	 * @param noticeXml 公告配置
	 * @param giftXml 礼物配置
	 * @param versionXml 版本配置
	 */
	@Override
	public final void onNotify(String noticeXml, String giftXml,
			String versionXml) {
		// 读取公告和活动信息
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(new StringReader(noticeXml));
			for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser
					.next()) {
				switch (eventType) {
				case XmlPullParser.START_TAG: {
					String tagName = parser.getName();
					// A TIP tag's state attribute must be an integer string, because
					// Integer.valueOf throws NumberFormatException and this method does not catch
					// it; web_url is stored as the name.
					if (tagName.equals("TIP")) {
						int num = parser.getAttributeCount();
						for (int count = 0; count < num; count++) {
							if (parser.getAttributeName(count).equals("state")) {
								String value = parser.getAttributeValue(count);
								noticeInfo.setMode(Integer.valueOf(value)
										.intValue());
							}
							if (parser.getAttributeName(count)
									.equals("web_url")) {
								String value = parser.getAttributeValue(count);
								noticeInfo.setName(value);
							}
						}
					} else if (tagName.equals("REGISTER")) {
						// nextText returns the element's text and moves the parser to its end tag,
						// so each of these tags stores its whole text content.
						String value = parser.nextText();
						noticeInfo.setTitle(value);
					} else if (tagName.equals("AD_ROOM_LEFT_NEW1")) {
						String value = parser.nextText();
						noticeInfo.setSubtitle(value);
					} else if (tagName.equals("AD_ROOM_LEFT_NEW2")) {
						String value = parser.nextText();
						noticeInfo.setContent(value);
					} else if (tagName.equals("AD_MODE")) {
						// 0: 轮换广告页; 1: 本地页, 消息由命令910向服务器取
						noticeInfo.setIndex(parser.nextText());
					} else if (tagName.equals("SITE_GIFT")) {
						String value = parser.nextText();
						noticeInfo.setTip(value);
					} else if (tagName.equals("CAR_SYSTEM")) {
						String value = parser.nextText();
						noticeInfo.setLabel(value);
					} else if (tagName.equals("SITE_GIFT_NEW")) {
						String value = parser.nextText();
						noticeInfo.setHint(value);
					} else if (tagName.equals("ANDROID_PAY_CONFIRM")) {
						String value = parser.nextText();
						noticeInfo.setNote(value);
					} else if (tagName.equals("ANDROID_PAY")) {
						// The limit attribute has to be read before nextText, since once the
						// parser has moved to the end tag the start tag's attributes are no longer
						// available.
						String value = parser.getAttributeValue(null,
								"limit");
						noticeInfo.setExtra(value);
						value = parser.nextText();
						noticeInfo.setCode(value);
					} else if (tagName.equals("ANDROID_PAY_QUERY")) {
						String value = parser.nextText();
						noticeInfo.setText(value);
					} else if (tagName.equals("REDPACKET")) {
						// 发红包需要的配置信息
						String value = parser.getAttributeValue(null,
								"min_count");
						// For each red-packet bound, a value that parses to 0 is ignored and what
						// an earlier login stored is kept; for example, min_count 2 sets the rank
						// to 2, while min_count 0 leaves it unchanged.
						int count = StringUtils.parseIntSafe(value);
						if (count != 0)
							noticeInfo.setRank(count);
						value = parser.getAttributeValue(null,
								"max_count");
						count = StringUtils.parseIntSafe(value);
						if (count != 0)
							noticeInfo.setOffsetX(count);
						value = parser.getAttributeValue(null,
								"min_total");
						count = StringUtils.parseIntSafe(value);
						if (count != 0)
							noticeInfo.setOffsetY(count);
						value = parser.getAttributeValue(null,
								"max_total");
						count = StringUtils.parseIntSafe(value);
						if (count != 0)
							noticeInfo.setMarginX(count);
						value = parser.getAttributeValue(null,
								"single_max");
						count = StringUtils.parseIntSafe(value);
						if (count != 0)
							noticeInfo.setMarginY(count);
					}
					break;
				}
				}
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// 读取礼物配置
		parseGiftConfig(giftXml);

		// 版本检查
		List versionList = parseVersionList(versionXml);
		// Once any item is present, the list must hold at least five, since indices 0 to 4 are
		// read; the first two must be integer strings. From 12, 1, p, h, u the code sets vmCode 12
		// and vmIsOpen 1 and stores p, h and u as poses, license and update path.
		if (versionList != null && versionList.size() > 0) {
			versionInfo.setVmCode(Integer.valueOf((String) versionList.get(0))
					.intValue());
			versionInfo.setVmIsOpen(Integer
					.valueOf((String) versionList.get(1)).intValue());
			versionInfo.setVmPoses((String) versionList.get(2));
			versionInfo.setVmLicense((String) versionList.get(3));
			versionInfo.setVmUpdatePath((String) versionList.get(4));
		}
		// 本地文件校验不一致且可写时重新下载
		if (versionInfo.getVmFilePath() != null) {
			File targetFile = new File(versionInfo.getVmFilePath());
			if (targetFile.exists()) {
				Md5Util md5 = new Md5Util();
				String md5Value = md5.md5File(targetFile.getPath());
				if (!md5Value.equalsIgnoreCase(versionInfo.getVmLicense())) {
					if (targetFile.canWrite()) {
						HttpUtil.downloadFile(versionInfo
								.getVmUpdatePath(), targetFile.getPath());
						
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}

	/**
	 * 返回http数据读写超时毫秒数。
	 */
	public final int getReadTimeout() {
		return readTimeout;
	}
	
	/**
	 * 设置http下载文件允许的线程数。
	 */
	public final void setThreadCount(int threads) {
		this.threadCount = threads;
	}
	
	/**
	 * @return 返回当前网络状态。
	 */
	public final int getNetworkState() {
		return networkState;
	}
	
	/**
	 * 设置http连接超时毫秒数。
	 */
	public final void setConnectTimeout(int connectTimeout) {
		this.connectTimeout = connectTimeout;
	}
	
	/**
	 * @return 获取登录返回的Session过期重试次数上限。
	 */
	public final int getRetryLimit() {
		return retryLimit;
	}

	/**
	 * @return 获取登录返回的http下载文件允许的线程数。
	 */
	public final int getThreadCount() {
		return threadCount;
	}

	/**
	 * @return 获取当前使用连接时指定的超时。
	 */
	public final int getConnectTimeout() {
		return connectTimeout;
	}
	
	/**
	 * 停止时间接操作的方法。
	 */
	public final void stopReceiver() {
		// Does nothing if startReceiver has never run.
		if (receiver != null) {
			receiver.stop();
		}
	}

	/**
	 * @return 获取用于判断是否允许自动登录的参数。
	 */
	public final boolean isReady() {
		return ready;
	}
}

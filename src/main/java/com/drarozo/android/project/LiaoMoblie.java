/*
 * Holds process-wide state: it records the launch time and sets up umeng and optional crash
 * logging in onCreate, keeps the activities added through addActivity, and exitApp finishes every
 * recorded activity before killing its own process.
 */
package com.drarozo.android.project;

import android.app.Activity;
import android.app.Application;
import android.os.Process;

import com.drarozo.android.cache.CrashHandler;
import com.drarozo.android.cache.ServerConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;

public class LiaoMoblie extends Application {

	private long launchTime = 0;
	/**
	 * Raw list that accepts duplicates; removeActivity drops only the first matching entry.
	 */
	ArrayList activityStack = new ArrayList();

	public static com.tencent.tauth.c tencentApi;
	public static com.sina.weibo.sdk.api.share.g weiboApi;

	// 添加Activity
	public final void addActivity(Activity activity) {

		activityStack.add(activity);
	}

	// 删除Activity
	public final void removeActivity(Activity activity) {
		activityStack.remove(activity);
	}

	public final long getLaunchTime() {
		return launchTime;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		launchTime = System.currentTimeMillis();
		// 初始化umeng支持
		MobclickAgent.c();
		MobclickAgent.b();
		MobclickAgent.a();
		MobclickAgent.a(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
		// 初始化日志支持
		if (ServerConfig.logEnabled) {
			// The crash handler is registered only when ServerConfig.logEnabled is set.
			CrashHandler crashHandler = CrashHandler.getInstance();
			// 注册crashHandler
			crashHandler.init(this);
		}
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	// 退出应用
	public final void exitApp() {
		Iterator it = activityStack.iterator();
		while (it.hasNext()) {
			Activity activity = (Activity) it.next();
			// Null entries are skipped; each recorded activity is finished before the process is
			// killed below.
			if (activity != null) {
				activity.finish();
			}
		}
		int pid = Process.myPid();
		Process.killProcess(pid);
	}

}

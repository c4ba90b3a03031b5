// Stand-in for the Umeng analytics SDK, which can't be had here: analytics are reported nowhere,
// so each call does nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public enum EScenarioType {
		E_UM_NORMAL
	}

	public static void a() {
	}

	public static void b() {
	}

	public static void c() {
	}

	public static void a(Context context, EScenarioType type) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}

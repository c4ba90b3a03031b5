// Stand-in for the Sina Weibo SDK: its log.
package com.sina.weibo.sdk.c;

import android.util.Log;

public class i {
	public static void c(String tag, String message) {
		Log.e(tag, message);
	}
}

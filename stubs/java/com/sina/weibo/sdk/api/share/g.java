// Stand-in for the Sina Weibo SDK: the share API.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

public interface g {
	boolean c();

	boolean a(Intent intent, f handler);

	boolean a();

	int b();

	boolean a(Activity activity, h request);

	boolean a(Activity activity, j request);

	boolean a(Activity activity, j request, String token, com.sina.weibo.sdk.a.c listener);
}

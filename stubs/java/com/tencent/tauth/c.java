// Stand-in for the Tencent QQ SDK and the QQ app, which can't be had here. A share is answered
// on the main thread through the listener it was given: complete when it names a page and a
// title, cancelled when it has nothing to share.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class c {
	private final String appId;

	private c(String appId) {
		this.appId = appId;
	}

	public static c a(String appId, Context context) {
		return new c(appId);
	}

	public void a(Activity activity, Bundle params, final b listener) {
		final String url = params.getString("targetUrl");
		final boolean complete = appId != null && url != null && !"".equals(url) && params.getString("title") != null;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (!complete) {
					listener.onCancel();
					return;
				}
				try {
					listener.onComplete(new JSONObject().put("ret", 0).put("targetUrl", url));
				} catch (JSONException e) {
					listener.onError(new d(-1, e.getMessage()));
				}
			}
		});
	}
}

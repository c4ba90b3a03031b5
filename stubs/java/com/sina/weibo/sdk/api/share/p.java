// Stand-in for the Sina Weibo SDK and the Weibo app, which can't be had here. Its API answers a
// share on the main thread through the Activity that sent it, when that Activity receives
// answers (f): sent when the page has an address, an error otherwise. A share with no token
// signs in first and hands the new token's values to the sign-in listener.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.api.WebpageObject;

import java.util.UUID;

public class p {
	/** The API level of the stand-in Weibo app. */
	static final int LEVEL = 10351;

	public static g a(Context context, final String appKey) {
		return new g() {
			private boolean registered;

			public boolean c() {
				registered = appKey != null;
				return registered;
			}

			public boolean a(Intent intent, f handler) {
				if (intent == null || !intent.hasExtra("_weibo_resp_errcode"))
					return false;
				c response = new c();
				response.b = intent.getIntExtra("_weibo_resp_errcode", 2);
				response.c = intent.getStringExtra("_weibo_resp_errstr");
				handler.a(response);
				return true;
			}

			public boolean a() {
				return true;
			}

			public int b() {
				return LEVEL;
			}

			public boolean a(Activity activity, h request) {
				return answer(activity, request.c == null ? null : request.c.a);
			}

			public boolean a(Activity activity, j request) {
				return answer(activity, request.c == null ? null : request.c.c);
			}

			public boolean a(Activity activity, j request, String token, com.sina.weibo.sdk.a.c listener) {
				if (token == null || "".equals(token)) {
					Bundle values = new Bundle();
					values.putString("uid", String.valueOf(Math.abs(appKey.hashCode())));
					values.putString("access_token", UUID.randomUUID().toString());
					values.putString("refresh_token", UUID.randomUUID().toString());
					values.putString("expires_in", String.valueOf(System.currentTimeMillis() / 1000L + 86400));
					listener.a(values);
				}
				return a(activity, request);
			}

			private boolean answer(final Activity activity, WebpageObject page) {
				if (!registered || !(activity instanceof f))
					return false;
				final Intent result = new Intent();
				boolean sent = page != null && page.a != null && !"".equals(page.a);
				result.putExtra("_weibo_resp_errcode", sent ? 0 : 2);
				if (!sent)
					result.putExtra("_weibo_resp_errstr", "no page to share");
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						a(result, (f) activity);
					}
				});
				return true;
			}
		};
	}
}

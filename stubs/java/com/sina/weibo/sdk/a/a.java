// Stand-in for the Sina Weibo SDK: what a sign-in asks for (app key, redirect page, scope).
package com.sina.weibo.sdk.a;

import android.content.Context;

public class a {
	final String appKey;
	final String redirectUrl;
	final String scope;

	public a(Context context, String appKey, String redirectUrl, String scope) {
		this.appKey = appKey;
		this.redirectUrl = redirectUrl;
		this.scope = scope;
	}
}

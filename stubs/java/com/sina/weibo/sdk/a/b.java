// Stand-in for the Sina Weibo SDK: an access token (user id, token, refresh token, expiry).
package com.sina.weibo.sdk.a;

import android.os.Bundle;

public class b {
	private String uid = "";
	private String token = "";
	private String refresh = "";
	private long expires;

	/** Null where the values hold no token. */
	public static b a(Bundle values) {
		if (values == null || values.getString("access_token") == null)
			return null;
		b t = new b();
		t.a(values.getString("uid", ""));
		t.b(values.getString("access_token"));
		t.c(values.getString("refresh_token", ""));
		t.a(Long.parseLong(values.getString("expires_in", "0")));
		return t;
	}

	public void a(String value) {
		uid = value;
	}

	public void b(String value) {
		token = value;
	}

	public void c(String value) {
		refresh = value;
	}

	public void a(long value) {
		expires = value;
	}

	public String a() {
		return uid;
	}

	public String b() {
		return token;
	}

	public String c() {
		return refresh;
	}

	public long d() {
		return expires;
	}
}

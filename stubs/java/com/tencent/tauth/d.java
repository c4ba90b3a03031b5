// Stand-in for the Tencent QQ SDK: an error (code, message).
package com.tencent.tauth;

public class d {
	public final int a;
	public final String b;

	public d(int code, String message) {
		a = code;
		b = message;
	}
}

// Stand-in for the Sina Weibo SDK: an older share request (transaction, message).
package com.sina.weibo.sdk.api.share;

public class h {
	public String a;
	public com.sina.weibo.sdk.api.h c;
}

// Stand-in for the Sina Weibo SDK: a share request (transaction, message).
package com.sina.weibo.sdk.api.share;

public class j {
	public String a;
	public com.sina.weibo.sdk.api.i c;
}

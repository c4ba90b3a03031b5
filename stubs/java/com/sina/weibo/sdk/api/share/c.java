// Stand-in for the Sina Weibo SDK: the answer to a share (b: 0 sent, 1 cancelled, 2 error;
// c: the error text).
package com.sina.weibo.sdk.api.share;

public class c {
	public int b;
	public String c;
}

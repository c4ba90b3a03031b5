// Stand-in for the Sina Weibo SDK: the message of an older share request.
package com.sina.weibo.sdk.api;

public class h {
	public WebpageObject a;
}

// Stand-in for the Sina Weibo SDK: a web page to share (a url, c id, d title, e description,
// f thumbnail, g default text).
package com.sina.weibo.sdk.api;

public class WebpageObject {
	public String a;
	public String c;
	public String d;
	public String e;
	public byte[] f;
	public String g;
}

// Stand-in for the WeChat SDK: a shared message with its title, description and thumbnail.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
	public final WXWebpageObject mediaObject;
	public String title;
	public String description;
	public byte[] thumbData;

	public WXMediaMessage(WXWebpageObject object) {
		mediaObject = object;
	}
}

// Stand-in for the WeChat SDK: a request to send a message (transaction, message, scene:
// 0 a chat, 1 the timeline).
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class h extends BaseReq {
	public String a_3;
	public WXMediaMessage c;
	public int d;

	@Override
	public String entryActivity() {
		return ".wxapi.WXEntryActivity";
	}
}

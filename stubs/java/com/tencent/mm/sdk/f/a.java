// Stand-in for the WeChat SDK: a pay request (app id, partner id, prepay id, nonce, time stamp,
// package, sign, extra data).
package com.tencent.mm.sdk.f;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class a extends BaseReq {
	public String c;
	public String d;
	public String e;
	public String f;
	public String g;
	public String h;
	public String i;
	public String j;

	@Override
	public String entryActivity() {
		return ".wxapi.WXPayEntryActivity";
	}
}

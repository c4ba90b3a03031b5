// Stand-in for the WeChat SDK (no published artifact has these names): the common base of the
// requests the app sends through com.tencent.mm.sdk.g.a.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
	/** Name of the app's Activity that the WeChat app answers this request to. */
	public abstract String entryActivity();
}

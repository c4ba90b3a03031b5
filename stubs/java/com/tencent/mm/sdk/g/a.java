// Stand-in for the WeChat SDK: the API object (register, installed, send, detach).
package com.tencent.mm.sdk.g;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface a {
	boolean a(String appId);

	boolean b();

	boolean a(BaseReq req);

	void a();
}

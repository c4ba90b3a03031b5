// Stand-in for the Sina Weibo SDK: receives the answer to a share.
package com.sina.weibo.sdk.api.share;

public interface f {
	void a(c response);
}

// Stand-in for the Tencent QQ SDK: the listener of a QQ request.
package com.tencent.tauth;

public interface b {
	void onCancel();

	void onComplete(Object response);

	void onError(d error);
}

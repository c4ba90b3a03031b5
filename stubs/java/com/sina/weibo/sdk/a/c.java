// Stand-in for the Sina Weibo SDK: receives the values of a sign-in.
package com.sina.weibo.sdk.a;

import android.os.Bundle;

public interface c {
	void a(Bundle values);
}

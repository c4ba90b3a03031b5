// Stand-in for the Tencent QQ SDK: hands the result of a QQ Activity (request 10104) on to its
// listener: no data is a cancel, an error code an error, anything else complete.
package com.tencent.connect.common;

import android.content.Intent;

import com.tencent.tauth.b;
import com.tencent.tauth.d;

public class a {
	public static void a(Intent data, b listener) {
		if (data == null) {
			listener.onCancel();
		} else if (data.getIntExtra("key_error_code", 0) != 0) {
			listener.onError(new d(data.getIntExtra("key_error_code", 0), data.getStringExtra("key_error_msg")));
		} else {
			listener.onComplete(data.getStringExtra("key_response"));
		}
	}
}

/*
 * Shares a room through the Tencent SDK. onCreate creates the shared tencentApi if needed and
 * builds a Bundle with the title, a summary formatted with the room id, the target url and a saved
 * icon image. It posts that Bundle as a TencentLoginTask on the shared handler. onActivityResult
 * hands data for request code 10104 with result -1 to qqListener, and otherwise finishes.
 */
package com.drarozo.android.project;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import com.drarozo.android.project.net.ApiKeys;
import com.drarozo.android.project.net.HandlerHolder;
import com.tencent.connect.common.a;
import com.tencent.tauth.b;

import java.io.File;
import java.util.ArrayList;

public class ShareSDKUITencent extends Activity {

	String userId;
	private String shareUrl;
	private String roomId;

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	b qqListener = new TencentAuthListener(this);
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == 10104) {
			// -1 is the value of Activity.RESULT_OK; any other result closes the activity.
			if (resultCode == -1) {
				a.a(data, qqListener);
			} 
			else {
				finish();
			}
		}
		else {
			if (resultCode == -1) {
				if (data != null && data.getData() != null) {

					Uri uri = data.getData();
					System.out.println("uri====" + uri.getPath());
				}

			}
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (LiaoMoblie.tencentApi == null) {
			LiaoMoblie.tencentApi = com.tencent.tauth.c.a(
					ApiKeys.qqAppId, this
							.getApplicationContext());
		}

		Intent i = getIntent();
		shareUrl = i.getStringExtra("url");
		roomId = i.getStringExtra("roomid");
		userId = i.getStringExtra("userid");
		
		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", getString(R.string.title2));
		params.putString("summary", String.format(getString(R.string.text1), roomId));

		String savePath = Environment
				.getExternalStorageDirectory()
				+ File.separator
				+ "drarozo" + File.separator + "icon.png";

		// Sharing goes ahead only if icon.png exists in the drarozo folder on external storage;
		// otherwise the activity finishes without posting anything.
		if (new File(savePath).exists()) {
			ArrayList<String> imageUrls = new ArrayList<String>();
			imageUrls.add(savePath);
			params.putStringArrayList("imageUrl",
					imageUrls);
			params.putString("targetUrl",
					shareUrl);
			params.putInt("cflag", 0x01);
			
			HandlerHolder.getHandler().post(
					new TencentLoginTask(this, params));
		}
		else{
			finish();
		}

	}
}

/*
 * Has no layout: each launch sends exactly one broadcast and finishes, so the activity never stays
 * on screen.
 */
package com.drarozo.android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 微信分享结果的回调界面: 把 errCode 用广播 cc.action.reappwxshars 转给房间界面后关闭
 */
public class WXEntryActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent result = new Intent("cc.action.reappwxshars");
		// Restricts delivery to receivers inside this app.
		result.setPackage(getPackageName());
		// 没有 errCode 时按一般错误 -1 处理
		result.putExtra("errCode", getIntent().getIntExtra("errCode", -1));
		sendBroadcast(result);
		finish();
	}
}

/*
 * Has no layout; every launch only relays one broadcast and then finishes.
 */
package com.drarozo.android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 微信支付结果的回调界面: 把 errCode 用广播 reAppWXPay 转给支付界面后关闭
 */
public class WXPayEntryActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent result = new Intent("reAppWXPay");
		// setPackage keeps the payment result inside this app's receivers.
		result.setPackage(getPackageName());
		// 没有 errCode 时按一般错误 -1 处理
		result.putExtra("errCode", getIntent().getIntExtra("errCode", -1));
		sendBroadcast(result);
		finish();
	}
}

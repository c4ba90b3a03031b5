/*
 * Inspects connectivity and reports to the handler. With no available active network it sends
 * message 0. With a network but Wi-Fi neither connected nor connecting, it sends message 1. With
 * Wi-Fi up, it writes the local IP and the Wi-Fi MAC into the app config's shared mobile info and
 * sends no message.
 */
package com.drarozo.android.project;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;

import com.drarozo.android.project.po.MobileInfo;

// 获取网络接口信息
final class NetworkInfoRunnable implements Runnable
{
	final
	IndexUIActivity activity;
	
	public NetworkInfoRunnable( IndexUIActivity activity, Handler handler )
	{
		this.activity = activity;
		this.handler = handler;
	}
	
	@Override
	public final void run()
	{
		ConnectivityManager manager = (ConnectivityManager) this.activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeInfo = manager.getActiveNetworkInfo();
		// The message is obtained up front but sent only on the two non-Wi-Fi paths.
		Message msg = handler.obtainMessage();
		if (activeInfo != null && activeInfo.isAvailable()) {
			State wifiState = manager.getNetworkInfo(
					ConnectivityManager.TYPE_WIFI).getState();
			if (wifiState == State.CONNECTED
					|| wifiState == State.CONNECTING) {
				MobileInfo mobileInfo = this.activity.appConfig.getMobileInfo();

				// 获取手机的MAC地址
				WifiManager wifiMgr = (WifiManager) this.activity
						.getSystemService(Context.WIFI_SERVICE);
				WifiInfo wifiInfo = (null == wifiMgr ? null : wifiMgr
						.getConnectionInfo());

				if (null != wifiInfo) {
					// 获取手机的IP地址
					String ip = this.activity.getLocalIpAddress();
					if (ip != null) {
						// Cuts everything from the last '%' onward, so fe80::1%wlan0 becomes
						// fe80::1.
						int index = ip.lastIndexOf("%");
						if (index >= 0) {
							ip = ip.substring(0, index);
						}
						// With no IP found, the stored IP is set to an empty string instead of
						// being left unchanged.
						mobileInfo.setMoblieIP(ip);
					} else
						mobileInfo.setMoblieIP("");

					String mac = wifiInfo.getMacAddress();
					mobileInfo.setMoblieMAC(mac);
				}
			} else {
				// 获取到数据网络接口信息
				msg.what = 1;
				msg.sendToTarget();
			}
		} else {
			// 未获取到任何网络接口信息
			msg.what = 0;
			msg.sendToTarget();
		}
	}
	/**
	 * Target of the 0 and 1 status messages; set once in the constructor.
	 */
	private Handler handler;
} // end of NetworkInfoRunnable

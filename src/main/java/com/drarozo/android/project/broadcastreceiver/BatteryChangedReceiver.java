/*
 * Copies the status, health, level and temperature from each battery-changed broadcast into the
 * MobileInfo held by the shared ServerConfig, so code reading that object sees the latest battery
 * values.
 */
package com.drarozo.android.project.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.drarozo.android.cache.ServerConfig;
import com.drarozo.android.project.po.MobileInfo;

public class BatteryChangedReceiver extends BroadcastReceiver {
	
	private static ServerConfig serverConfig=null;
	private MobileInfo mobileInfo=null;
	
	static
	{
		serverConfig=ServerConfig.getInstance();
	}
	
	public BatteryChangedReceiver()
	{
		// The MobileInfo reference is fetched once per receiver instance, and every later
		// broadcast writes into that same object.
		mobileInfo=serverConfig.getMobileInfo();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) { 
		 	int status = intent.getIntExtra("status", BatteryManager.BATTERY_STATUS_UNKNOWN);
		 	int health = intent.getIntExtra("health", BatteryManager.BATTERY_HEALTH_UNKNOWN);
		 	int level = intent.getIntExtra("level", 0);
		 	int temperature=intent.getIntExtra("temperature", 0);

		 	mobileInfo.setStatus_Battery(status);
			mobileInfo.setHealth_Battery(health);
			mobileInfo.setLevel_Battery(level);
			// The temperature extra is in tenths of a degree Celsius, and integer division
			// truncates, so 367 becomes 36; a missing extra stays 0.
			mobileInfo.setTemper_Battery(temperature / 10);
		}
	}
}

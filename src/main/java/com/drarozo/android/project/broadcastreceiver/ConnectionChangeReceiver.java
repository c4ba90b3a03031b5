/*
 * On each connectivity broadcast it sorts the state into wifi, mobile or none. It acts only when
 * that differs from the state last recorded in ServerConfig's connect timeout field (3001 wifi,
 * 3002 mobile, 3000 none). On a change it announces the new state, records it, and on a reconnect
 * also sends three commands to the server.
 */
package com.drarozo.android.project.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.drarozo.android.cache.ServerConfig;
import com.drarozo.android.project.notification.NotificationHelper;
import com.drarozo.android.project.po.CommandSender;
import com.drarozo.android.project.po.SlotTable;

/**
 * @category 网络信道变化时接收器
 * @description 当wifi或移动网络恢复时,给服务器发送指令
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {

	private static ServerConfig settings=null;
	static
	{
		settings=ServerConfig.getInstance();
	}
	
	private NotificationHelper notifier;
	private Context context;
	/**
	 * Starts at 1 from the constructor, so the first wifi or mobile change only resets it to 0,
	 * with no toast or commands. A no-network change before that shows no toast either, since only
	 * sendStatusCommands clears it.
	 */
	private int phase=0;

	public ConnectionChangeReceiver()
	{
		phase=1;
		notifier = NotificationHelper.getInstance();
	}
	
	// 向服务器发送命令列表;构造后的第一次调用只清除标志,不发送
	private void sendStatusCommands() {
		if (phase == 0) {
			// One SlotTable is reused, and each send happens before the next setSize/setSlots
			// call, so the commands go out with sizes 21, 22 and 20 in that order.
			SlotTable command = new SlotTable();
			command.setSize(21);
			command.setSlots(null);
			CommandSender.sendCommand(command);

			command.setSize(22);
			command.setSlots(null);
			CommandSender.sendCommand(command);

			command.setSize(20);
			command.setSlots(new Object[] {128, 600000, 10000, 2, 3, 1});
			CommandSender.sendCommand(command);
		}else {
			phase=0;
		}
	}

	// 提示网络状态变化并通知: 1 = wifi, 0 = 移动网络, 其他 = 已中断
	private void announceNetworkChange(int type) {
		if (phase==0) {
			if (type==1) {
				Toast.makeText(context, "发现可用网络,已连接wifi网络", Toast.LENGTH_LONG).show();
			}else if (type==0) {
				Toast.makeText(context, "发现可用网络,已连接移动网络", Toast.LENGTH_LONG).show();
			}else {
				Toast.makeText(context, "您的网络连接已中断", Toast.LENGTH_LONG).show();
			}
			notifier.updateNotification(type);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		ConnectivityManager connectMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo dataNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		// Wifi is tested first, so when wifi and mobile are both up the state is recorded as wifi.
		if (wifiNetInfo.isConnectedOrConnecting()) {
			// 信道恢复时执行
			if (settings.getConnectTimeout() != 3001) {
				// 通知连接wifi
				announceNetworkChange(1);
				// Recording the state keeps repeated broadcasts for the same network from
				// re-announcing; a second wifi broadcast sees 3001 and does nothing.
				settings.setConnectTimeout(3001);

				// 发送命令列表到服务器
				sendStatusCommands();
			}
		} else if (dataNetInfo != null && dataNetInfo.isConnectedOrConnecting()) {
			if (settings.getConnectTimeout() != 3002) {
				// 通知连接移动网络
				announceNetworkChange(0);
				settings.setConnectTimeout(3002);

				// 发送命令列表到服务器
				sendStatusCommands();
			}
		} else {
			// 没有网络,网络不可用
			if (settings.getConnectTimeout() != 3000) {
				announceNetworkChange(1000);
				settings.setConnectTimeout(3000);
				// Besides the toast, the no-network state also posts the notification with null
				// and an empty string.
				notifier.showNotification(null, "");
			}
		}
	}
}

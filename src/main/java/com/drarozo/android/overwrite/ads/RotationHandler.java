/*
 * Runs one rotation step for the AdRotator it holds on each message, ignoring the message's
 * contents. When tick has reached 2, it reloads the version info. It then either shuts the room
 * down (non-zero VM flag: command 160, filter type 4, activity finished) or starts a
 * NoticeFetchTask on the gift URL. Otherwise it raises tick and, by adMode, either loads the next
 * side's ad URL into its WebView or sends command 910 with slot 1 or 2.
 */
package com.drarozo.android.overwrite.ads;

import android.os.Handler;
import android.os.Message;

import com.drarozo.android.cache.ServerConfig;
import com.drarozo.android.project.po.CommandSender;
import com.drarozo.android.project.po.SlotTable;

final class RotationHandler extends Handler {
	final AdRotator outer;

	RotationHandler(AdRotator rotator) {
		super();
		this.outer = rotator;
	}

	@Override
	public final void handleMessage(Message paramMessage) {
		// tick goes 0 to 1 to 2 on the first two messages. The third resets it to 0 and then
		// raises it to 1, so the fetch runs on messages 3, 5, 7 and so on.
		if (this.outer.tick == 2) {
			this.outer.tick = 0;
			AdRotator halfTimes = this.outer;
			ServerConfig appState = this.outer.appState;
			halfTimes.roomInfo = ServerConfig.getVersionInfo();
			if (this.outer.roomInfo.getVmFlag() != 0) {
				SlotTable op = new SlotTable();
				op.setSize(160);
				op.setSlots(new Object[] { Integer.valueOf(1) });
				CommandSender.sendCommand(op);
				this.outer.userRegistry.setFilterType(4);
				this.outer.activity.finish();
				// Returns before the tick increment and the ad step, so tick stays 0.
				return;
			}
			new NoticeFetchTask(this.outer, (byte) 0)
					.execute(new String[] { this.outer.giftUrl });
		}

		AdRotator currentSec = this.outer;
		currentSec.tick = (1 + currentSec.tick);
		if (this.outer.adMode == 0) {
			if (this.outer.toggle == 0) {
				
				String[] strArr = outer.leftAdUrl.split(",");
				
				String url = strArr[0];
				
				String minport = strArr[1];
				
				String maxport = strArr[2];
				
				int intMaxport = Integer.valueOf(maxport).intValue();
				int intMinport = Integer.valueOf(minport).intValue();
				// Random offset in [0, max - min); equal ports always give 0.
				int topMinRandom = (int) (Math.random()*(intMaxport-intMinport));
				
				int urlIndex = url.lastIndexOf("/");
				String urlLeft = url.substring(0, urlIndex)+":"+8+topMinRandom+url.substring(urlIndex);
				
				//解析多端口配置
				this.outer.leftView.loadUrl(urlLeft);
				this.outer.toggle = 1;
			} else if (this.outer.toggle == 1) {
				
				// Same parsing as the left side, applied to rightAdUrl.
				String[] strArr = outer.rightAdUrl.split(",");
				
				String url = strArr[0];
				
				String minport = strArr[1];
				
				String maxport = strArr[2];
				
				int intMaxport = Integer.valueOf(maxport).intValue();
				int intMinport = Integer.valueOf(minport).intValue();
				int topMinRandom = (int) (Math.random()*(intMaxport-intMinport));
				
				int urlIndex = url.lastIndexOf("/");
				String urlLeft = url.substring(0, urlIndex)+":"+8+topMinRandom+url.substring(urlIndex);
				
				//解析多端口配置
				this.outer.rightView.loadUrl(urlLeft);
				this.outer.toggle = 0;
				
			}
		} else if (this.outer.adMode == 1) {
			if (this.outer.toggle == 0) {
				this.outer.packet.setSize(910);
				this.outer.packet.setSlots(new Object[] { Integer.valueOf(1) });
				this.outer.toggle = 1;
			} else if (this.outer.toggle == 1) {
				this.outer.packet.setSize(910);
				this.outer.packet.setSlots(new Object[] { Integer.valueOf(2) });
				this.outer.toggle = 0;
			}
			// Sent after either branch, so each mode-1 message sends one command.
			CommandSender.sendCommand(this.outer.packet);
		}
	}
}

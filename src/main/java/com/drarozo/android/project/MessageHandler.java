/*
 * Turns status messages into UI actions on Logo_Loading. Code -1 records arg1 as the error code
 * and shows dialog -1; 0, 500 and 9610 show the dialog of the same id; 100 hands msg.obj's text to
 * handleLoadResult. Code 9611 saves the ISP id and opens IndexUIActivity, and other codes are
 * ignored.
 */
package com.drarozo.android.project;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {
	MessageHandler(Logo_Loading loading) {
		this.loading = loading;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case -1:
			this.loading.configErrorCode = msg.arg1;
			this.loading.showDialog(-1);
			break;
		case 0:
			this.loading.showDialog(0);
			break;
		case 500:
			this.loading.showDialog(500);
			break;
		case 100:
			this.loading.handleLoadResult(msg.obj.toString());
			break;
		case 9610:
			this.loading.showDialog(9610);
			break;
		case 9611: {
			// The 5-minute config refresh is armed before the ISP check and the screen change.
			this.loading.configManager.startReceiver(this.loading);
			String ispId = msg.obj.toString();
			String isp = this.loading.prefs.getString("isp", "");

			// store the ISP when none is saved yet or its first seven characters changed
			if ("".equals(isp)) {
				// isp_type is reset to 0 whenever a new ISP id is stored.
				this.loading.prefsEditor.putInt("isp_type", 0);
				this.loading.prefsEditor.putString("isp", ispId);
				this.loading.prefsEditor.commit();
			} else if (!isp.substring(0, 7).equals(ispId.substring(0, 7))) {
				this.loading.prefsEditor.putInt("isp_type", 0);
				this.loading.prefsEditor.putString("isp", ispId);
				this.loading.prefsEditor.commit();
			}

			Intent callIntent = new Intent();
			callIntent.setClass(this.loading, IndexUIActivity.class);

			this.loading.startActivity(callIntent);
		}
		}
	}

	final Logo_Loading loading;
}

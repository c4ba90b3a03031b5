/*
 * Handles taps on one of the room's red-packet buttons. A user who is not logged in only sees a
 * red tip. A logged-in user gets the stored RedPacketInfo4Received passed to
 * Mrm_Moneybag_ValidateActivity through startActivityForResult. The tapped button's countdown is
 * then finished, and the owner moves on to the next packet.
 */
package com.drarozo.android.media;

import android.content.Intent;
import android.text.Html;
import android.view.View;

import com.drarozo.android.R;
import com.drarozo.android.cache.PrefsManager;
import com.drarozo.android.overwrite.control.FloatingToast;
import com.drarozo.android.project.Mrm_Moneybag_ValidateActivity;
import com.drarozo.android.project.UIBuildActivity;
import com.drarozo.android.project.po.RedPacketInfo4Received;

/**
 * 红包点击事件
 */
final class RedPacketClickListener implements View.OnClickListener {
	final RoomEventHandler owner;

	private RedPacketInfo4Received packetInfo;

	public RedPacketClickListener(RoomEventHandler owner,
								  RedPacketInfo4Received packetInfo) {
		this.owner = owner;
		this.packetInfo = packetInfo;
	}

	@Override
	public final void onClick(View v) {
		// Any login state other than 1 is treated as not logged in: a red tip is shown and no activity
		// starts.
		if (PrefsManager.getInstance().getMyInfo().getIslogin() != 1) {
			UIBuildActivity.tipHelper.hide();
			FloatingToast.setText(Html
					.fromHtml("<font color='red'>您还没有登录,请先登录!&nbsp;</font>"));
			UIBuildActivity.tipHelper.show();
		} else {

			Intent intent = new Intent();
			intent.putExtra("redPacketInfo", packetInfo);
			intent.setClass(owner.activity,
					Mrm_Moneybag_ValidateActivity.class);
			// The result for request code 1000 is delivered back to owner.activity.
			owner.activity.startActivityForResult(intent, 1000);
			// Finishing the tapped button's countdown runs its finish handling at once. An id
			// outside the three buttons, or a null countdown, skips this step.
			switch (v.getId()) {
				case R.id.control_red_packet_first_btn:
					if (owner.firstCountdown != null) {
						owner.firstCountdown.onFinish();
					}
					break;
				case R.id.control_red_packet_second_btn:
					if (owner.secondCountdown != null) {
						owner.secondCountdown.onFinish();
					}
					break;

				case R.id.control_red_packet_third_btn:
					if (owner.thirdCountdown != null) {
						owner.thirdCountdown.onFinish();
					}
					break;
			}

			// This runs on every logged-in tap, whatever the button id.
			owner.showNextRedPacket();
		}
	}
}

/*
 * Confirm handler for a gift dialog. It dismisses the dialog and looks up the receiver's user
 * group by name. Only when a group exists does it send a SlotTable command of size 390 through
 * CommandSender, carrying the receiver name, gift name and gift count.
 */
package com.drarozo.android.overwrite.control;

import android.content.DialogInterface;

import com.drarozo.android.cache.UserListManager;
import com.drarozo.android.project.po.CommandSender;
import com.drarozo.android.project.po.SlotTable;

final class GiftSendClickListener implements
		DialogInterface.OnClickListener {
	final GiftPanel panel;
	private String receiverName;
	private String giftName;
	private int giftCount;

	public GiftSendClickListener(GiftPanel p, String recei, String giftNa,
			int giftCou) {
		this.panel = p;
		receiverName = recei;
		giftName = giftNa;
		giftCount = giftCou;
	}

	public final void onClick(DialogInterface dialog, int arg1) {

		dialog.dismiss();
		// The group is looked up by the stored receiver name at confirm time and written back onto
		// the panel.
		panel.selectedGroup = UserListManager.getInstance().getUserGroup(receiverName);
		if (panel.selectedGroup != null) {

			
			SlotTable slot = new SlotTable();
			
			slot.setSize(390);
			
			Object[] objArr1 = { receiverName, giftName, giftCount };
			
			slot.setSlots(objArr1);
			
			CommandSender.sendCommand(slot);
		}
	}
}

/*
 * Click handler for a gift button. It reads the receiver id from the panel's target text view and
 * looks up that user's group. If a group is found, it opens the panel's purchase dialog; if not,
 * it shows a red tip in the shared floating toast.
 */
package com.drarozo.android.overwrite.control;

import android.app.Dialog;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;

import com.drarozo.android.project.UIBuildActivity;

final class GiftButtonClickListener implements
		View.OnClickListener {
	final GiftPanel panel;
	private CheckBox checkBox;
	private int giftType = 0;
	private String receiverName;
	private String giftName;
	private String note;

	public GiftButtonClickListener(GiftPanel p, String recei, String giftNa,
			String no) {
		this.panel = p;
		receiverName = recei;
		giftName = giftNa;
		note = no;
	}

	 
	public final void onClick(View v) {

		String receiver = panel.targetView.getText().toString();
		// The lookup result is kept on the panel as selectedGroup; null means no receiver is
		// chosen, which leads to the tip branch.
		panel.selectedGroup = panel.userListManager.getUserGroup(receiver);
		if (panel.selectedGroup != null) {
			// Gift type 4 passes a type of 1, or 2 when the check box is ticked, and only this
			// branch reads the check box. Every other gift type passes 0 for both values.
			if(this.giftType==4)
			{
				String name = panel.selectedGroup.getNickname();
	    		int type =1;
	    		if(checkBox.isChecked())
	    		{
	    			type=2;
	    		}
	    		Dialog dialog = panel.buildPurchaseDialog(receiver, name,
	    				receiverName, giftName, note,giftType,type);
	    		dialog.show();
	    		
			}else{
				
				String name = panel.selectedGroup.getNickname();
				Dialog dialog = panel.buildPurchaseDialog(receiver, name,
						receiverName, giftName, note,0,0);
				dialog.show();
			}
    		
		} else {

			UIBuildActivity.tipHelper.hide();

			FloatingToast tipHelper = UIBuildActivity.tipHelper;

			String message = "<font color='red'>请选择一个送礼对象!&nbsp;</font>";

			tipHelper.setText(Html.fromHtml(message));

			UIBuildActivity.tipHelper.show();
		}
	}
}

/*
 * Sends the text typed in the owner's comment input as a chat command when both the selected user
 * and the local user are registered. The trimmed text is first recorded in the cache manager's
 * sync state. It is then packed with the target id, timestamp and user name into a command sent
 * through CommandSender. Afterwards the send button hides and the soft keyboard closes.
 */
package com.drarozo.android.overwrite.control;

import android.text.Html;
import android.view.View;

import com.drarozo.android.project.po.CommandSender;
import com.drarozo.android.project.po.SlotTable;
import com.drarozo.android.project.po.StateHolder;

final class SendMessageClickListener implements View.OnClickListener {

	@Override
	public final void onClick(View view) {

		if(owner.secondUserGroup != null){
			int isUserOnline = owner.secondUserGroup.getRegistered();

			// Nothing happens unless getRegistered returns 1 for the selected user.
			if(isUserOnline == 1){
				if(owner.userGroup != null){
					int isLocalOnline = owner.userGroup.getRegistered();
					
					if(isLocalOnline == 1){
						owner.commentInput.clearFocus();

						String userDataSend = owner.commentInput.getText().toString().trim();
						
						long now = java.lang.System.currentTimeMillis();
						
						StateHolder sh;
						int rowType;
						
						// Non-empty text is stored with progress 2 and the send time as its name,
						// and sent as row type 2; empty text uses progress 3, an empty name and
						// row type 3.
						if(!userDataSend.equals("")){
							sh = owner.cacheManager.getSyncState();
							sh.setKey(owner.userName);
							sh.setProgress(2);
							sh.setName(String.valueOf(now));
							sh.setValue(userDataSend);
							sh.markFinished();
							
							rowType = 2;
						}else{
							sh = owner.cacheManager.getSyncState();
							sh.setKey(owner.userName);
							sh.setProgress(3);
							sh.setName("");
							sh.setValue(userDataSend);
							sh.markFinished();
							
							rowType = 3;
						}

						SlotTable chatCommand = new SlotTable();               
						chatCommand.setSize(4010);
						Object[] commandArgArray2 = {
								owner.selectedUserId,
								now,
								rowType,
								owner.userName,
								userDataSend
						};

						chatCommand.setSlots(commandArgArray2);
						CommandSender.sendCommand(chatCommand);
						owner.sendButton.setVisibility(View.GONE);
						if(owner.inputMethodManager.isActive()){
							owner.inputMethodManager.hideSoftInputFromWindow(owner.commentInput.getApplicationWindowToken(), 0);
						}
					}
				}else{
					// This red toast shows only when the local user group is null.
					owner.toast.setText(Html.fromHtml("<font color='red'>此人已经离开房间!</font>"));
					owner.toast.show();
				}
			}
		}
	}
	
	final LiaoShowPageView owner;
	
	SendMessageClickListener(LiaoShowPageView view) {
		this.owner = view;
	}
}

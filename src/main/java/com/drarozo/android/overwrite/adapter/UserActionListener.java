/*
 * Turns a tap on a user row's kick, mute or ban control into a command by filling a new SlotTable
 * with the bound user and passing it to CommandSender.sendCommand.
 */
package com.drarozo.android.overwrite.adapter;

import android.view.View;

import com.drarozo.android.R;
import com.drarozo.android.project.po.CommandSender;
import com.drarozo.android.project.po.SlotTable;

final class UserActionListener implements View.OnClickListener {
	
	final UserAdapter adapter;
	private String    userId;
	
	public UserActionListener(UserAdapter adapter, String user){
		this.adapter = adapter;
		this.userId = user;
	}
	
	@Override
	public void onClick(View v) {
		SlotTable st = new SlotTable();
		
		// Kick and ban both use setSize 320 and differ only in the trailing flag, 1 for kick and 0
		// for ban; mute uses 600 with the user id alone. A view with any other id sends nothing.
		switch (v.getId()){
			case R.id.text_user_list_action_kick:{
				st.setSize(320);
				st.setSlots(new Object[]{userId, Integer.valueOf(1)});
				CommandSender.sendCommand(st);
				break;
			}
			case R.id.text_user_list_action_mute:{
				st.setSize(600);
				st.setSlots(new Object[]{userId});
				CommandSender.sendCommand(st);
				break;
			}
			case R.id.text_user_list_action_ban:{
				st.setSize(320);
				st.setSlots(new Object[]{userId, Integer.valueOf(0)});
				CommandSender.sendCommand(st);
				break;
			}
		}
	}

}

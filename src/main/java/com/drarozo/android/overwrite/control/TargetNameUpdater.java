package com.drarozo.android.overwrite.control;

import android.view.View;

import com.drarozo.android.project.po.UserGroup;

/**
 * Updates the message target shown in the input area
 */
public final class TargetNameUpdater implements Runnable{

	final JavaScriptInterface owner;
	private String targetId;	

	public TargetNameUpdater(JavaScriptInterface owner, String targetId) {
		this.owner = owner;
		this.targetId = targetId;
	}

	@Override
	public final void run() {
		// Choosing oneself, or a user not found in the cache, sets id "0" with the label for
		// everyone.
		if(owner.user_my_id.equals(targetId)){
			owner.prm_m_b_target_id.setText("0");
			owner.prm_m_b_target_name.setText("所有人");
		}else{
			owner.prm_m_b_target_id.setText(targetId);
			UserGroup targetUser = owner.userGroupCache.getUserGroup(targetId);
			// The input area is shown only when the target is someone else.
			owner.input_include.setVisibility(View.VISIBLE);

			if(targetUser != null){
				owner.prm_m_b_target_name.setText(targetUser.getNickname());
			}else{
				owner.prm_m_b_target_id.setText("0");
				owner.prm_m_b_target_name.setText("所有人");
			}
		}
	}	
}

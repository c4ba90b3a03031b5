/*
 * Bundles a Handler, two target text views, room data and the user's id, and exposes two calls.
 * click2person posts a TargetNameUpdater built from this object and the given id. initDeclaration
 * returns the room declaration, trimmed and converted with newlineToBr.
 */
package com.drarozo.android.overwrite.control;

import android.content.Context;
import android.os.Handler;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarozo.android.cache.UserListManager;
import com.drarozo.android.project.po.RoomInfo;
import com.drarozo.android.project.po.TextFormatter;

public class JavaScriptInterface {  
	
	private Context context;
	private RoomInfo roomInfo;
	private Handler handler = null;
	
	TextView prm_m_b_target_id;
	TextView prm_m_b_target_name;
	
	//获取自己的ID(执行个性化的设定标示)
	String user_my_id;
	//对应底部的编辑框(让其进行显示或隐藏)
	RelativeLayout input_include;
	
	UserListManager userGroupCache = null;
	 
	public JavaScriptInterface(Context c, Handler handler, 
			TextView prm_m_b_target_id, TextView prm_m_b_target_name,
			RoomInfo roomInfo, String user_my_id, RelativeLayout input_include) {  
		this.context = c;
		this.handler = handler;
		this.prm_m_b_target_id = prm_m_b_target_id;
		this.prm_m_b_target_name = prm_m_b_target_name;
		this.roomInfo = roomInfo;
		this.user_my_id = user_my_id;
		this.input_include = input_include;
		userGroupCache = UserListManager.getInstance();
	}     
    
	public void click2person(String person_id){
		// Posting means the updater runs on the handler's thread rather than the caller's; this
		// object is passed along with the id.
		handler.post(new TargetNameUpdater(this, person_id));
	}
	
	public String initDeclaration(){
		String RoomDeclaration = roomInfo.getDeclaration();
		
		String object;
		// Declarations longer than 11 characters lose their last 11, so a length of 15 keeps the
		// first 4; a length of 11 or less is returned whole.
		if(RoomDeclaration.length() > 11)
			object = RoomDeclaration.substring(0, RoomDeclaration.length() - 11);
		else
			object = RoomDeclaration.substring(0, RoomDeclaration.length());
		
		object = TextFormatter.newlineToBr(object);

		return object;
	}
}

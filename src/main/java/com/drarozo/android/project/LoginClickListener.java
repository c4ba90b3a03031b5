/*
 * Handles the login button. A user whose login flag is 1 gets dialog 6 from the activity; anyone
 * else is sent to the login screen.
 */
package com.drarozo.android.project;

import android.content.Intent;
import android.view.View;

//显示个人信息按钮的单击事件监听器 
final class LoginClickListener implements View.OnClickListener
{
	final
	IndexUIActivity activity;
	
	LoginClickListener( IndexUIActivity activity )
	{
		this.activity = activity;
	}

		@Override
		public final void onClick(View v) 
		{
			if (activity.prefsManager.getMyInfo().getIslogin() == 1)
			{
				activity.showDialog(6);
			}
			else
			{
				Intent intent = new Intent();
				intent.setClass(activity, Login_Activity.class);
				activity.startActivity(intent);
			}
		}
} // end of LoginClickListener

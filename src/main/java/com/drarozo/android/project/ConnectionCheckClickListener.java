/*
 * Toggles the lobby's personal-info popup. Opening it reloads the stored user info. For a
 * logged-in user it sends a request packet and fills the popup with id, name and balance once an
 * id is present. Otherwise it dismisses the popup, finishes the activity, restarts the lobby with
 * a clear-top intent and shows a reconnect toast. Closing the popup restores the action area and
 * hides the content before dismissing it.
 */
package com.drarozo.android.project;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.drarozo.android.project.po.CommandSender;
import com.drarozo.android.project.po.SlotTable;

//显示个人信息按钮的单击事件监听器 
final class ConnectionCheckClickListener implements View.OnClickListener
{
	final
	IndexUIActivity activity;
	
	ConnectionCheckClickListener( IndexUIActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (!this.activity.selfPopup.isShowing()) {
			this.activity.selfPopup.showAsDropDown(v, 0, 5);
			// This is re-read on every open, so the checks below use the values the preferences
			// manager holds at this moment.
			this.activity.myInfo = activity.prefsManager.getMyInfo();
			
        	if (this.activity.myInfo.getIslogin() == 1) {
        		this.activity.requestPacket = new SlotTable();
        		this.activity.requestPacket.setSize(62);
        		this.activity.requestPacket.setSlots(null);
        		
        		CommandSender.sendCommand(this.activity.requestPacket);
        		
        		while(true) // 等待用户信息读取到
				{
					try
					{
						Thread.sleep(100);
					}
					catch (InterruptedException e)
					{
						e.printStackTrace();
					}
					
					if( this.activity.myInfo.getMyId() != null )
					{
						activity.selfPopup.setUsername(this.activity.myInfo.getMyId());
						activity.selfPopup.setDetailText(this.activity.myInfo.getMyName());
						// The stored money value is divided by 100, so a stored 12345 is shown as
						// 123.45.
						String balance = "" + Double
								.valueOf(this.activity.myInfo.getMoney()) / 100.0;
						activity.selfPopup.setPriceText(balance);
						activity.selfPopup.setActionVisibility(View.GONE);
						activity.selfPopup.setContentVisibility(View.VISIBLE);
						return;
					}

					this.activity.selfPopup.dismiss();
					this.activity.finish();

					Intent intent = new Intent(this.activity, IndexUIActivity.class);
					// Clear-top removes any activities above an existing lobby instance in the
					// task before the new one starts.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					this.activity.startActivity(intent);
					Toast.makeText(this.activity, "您已经断开连接,请重新登录!", Toast.LENGTH_LONG).show();
					return;
				}
			}
			else
			{
				this.activity.selfPopup.dismiss();
				this.activity.finish();

				Intent intent = new Intent(this.activity, IndexUIActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.activity.startActivity(intent);
				Toast.makeText(this.activity, "您已经断开连接,请重新登录!", Toast.LENGTH_LONG).show();
			}
		}
		else
		{
			// The action/content visibility is reset before dismissing, so the next open starts
			// from the action layout until the info is filled in again.
			activity.selfPopup.setActionVisibility(View.VISIBLE);
			activity.selfPopup.setContentVisibility(View.GONE);
			activity.selfPopup.dismiss();
		}
	}
} // end of ConnectionCheckClickListener

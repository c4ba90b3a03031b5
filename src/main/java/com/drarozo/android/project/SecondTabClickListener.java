/*
 * Selects the second, favorites, tab. It swaps the tab backgrounds and sets list mode 1. A user
 * with login flag 0 gets the list cleared and dialog 5. Any other user sends a request packet of
 * size 82 with no slots through CommandSender.
 */
package com.drarozo.android.project;

import android.view.View;

import com.drarozo.android.cache.PrefsManager;
import com.drarozo.android.project.po.CommandSender;
import com.drarozo.android.project.po.SlotTable;

final class SecondTabClickListener implements View.OnClickListener
{
	final
	IndexUIActivity activity;
	
	SecondTabClickListener( IndexUIActivity activity )
	{
		this.activity = activity;
	}
	
		@Override
		public final void onClick(View v) {
			activity.leftButton.setBackgroundDrawable(activity.getResources()
					.getDrawable(R.drawable.bg_mine_cartoon_yellow_nor));
			v.setBackgroundDrawable(activity.getResources().getDrawable(
					R.drawable.bg_mine_cartoon_yellow_pre));

			activity.listMode = 1;

			// 如果没有登录，则需要先登录，登录后才能显示收藏夹房间
	        PrefsManager.getInstance();
			if (PrefsManager.getMyInfo().getIslogin() == 0) {
				if (activity.roomList != null) {
					// Clearing the adapter stops the previous tab's rooms from staying visible
					// under this tab.
					activity.roomList.setAdapter(null);
				}
				activity.showDialog(5);
			} else {
				activity.requestPacket = new SlotTable();
				activity.requestPacket.setSize(82);
				activity.requestPacket.setSlots(null);

				// 请求用户的收藏夹房间信息
				CommandSender.sendRequest(activity, 1,
                        activity.requestPacket);
			}
		}
}// end of SecondTabClickListener

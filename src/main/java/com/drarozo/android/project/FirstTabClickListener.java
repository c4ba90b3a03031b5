/*
 * Selects the first lobby tab. It puts the pressed background on the clicked tab and the normal
 * background on the right button, sets list mode 0 and reloads the room list.
 */
package com.drarozo.android.project;

import android.view.View;

final class FirstTabClickListener implements View.OnClickListener
{
	final
	IndexUIActivity activity;
	
	FirstTabClickListener( IndexUIActivity activity )
	{
		this.activity = activity;
	}

		@Override
		public final void onClick(View v) {
			activity.rightButton.setBackgroundDrawable(activity.getResources()
					.getDrawable(R.drawable.bg_mine_cartoon_yellow_nor));
			v.setBackgroundDrawable(activity.getResources().getDrawable(
					R.drawable.bg_mine_cartoon_yellow_pre));

			activity.listMode = 0;
			activity.loadRoomList();
		}
} // end of FirstTabClickListener

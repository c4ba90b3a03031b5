/*
 * Toggles the lobby's options popup below the clicked view. When opening it, the personal-info
 * popup is closed, so this button does not leave both open at once.
 */
package com.drarozo.android.project;

import android.view.View;

//显示大厅更多操作按钮时的单击事件监听器
final class PopupToggleClickListener implements View.OnClickListener
{
	final
	IndexUIActivity activity;
	
	PopupToggleClickListener( IndexUIActivity activity )
	{
		this.activity = activity;
	}

		@Override
		public final void onClick(View v) {
			if (!activity.optionPopup.isShowing()) {
				activity.optionPopup.showAsDropDown(v, 0, 5);
				if( activity.selfPopup.isShowing() )
				{
					activity.selfPopup.dismiss();
				}
			} else {
				
				activity.optionPopup.dismiss();
			}
		}
} // end of PopupToggleClickListener

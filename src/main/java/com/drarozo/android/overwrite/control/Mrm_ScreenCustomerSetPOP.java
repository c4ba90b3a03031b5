/*
 * A popup that mirrors two integer settings of the ServerConfig singleton, retryLimit and
 * threadCount, as two checkboxes where 1 means checked. show() fetches the singleton, sets the
 * boxes from it, and centres the popup. Confirm writes 1 or 0 back for each box and dismisses the
 * popup; Cancel only dismisses it. TextViewExFir reads the same threadCount to choose its trimming
 * limit.
 */
package com.drarozo.android.overwrite.control;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import com.drarozo.android.R;
import com.drarozo.android.cache.ServerConfig;

public class Mrm_ScreenCustomerSetPOP extends PopupWindow implements View.OnClickListener{
	private View anchorView;
	
	private CheckBox option1Box;
	private CheckBox option2Box;
	private Button cancelButton;
	private Button confirmButton;
	
	/**
	 * Assigned only in show(), so the Confirm branch of onClick depends on show() having run
	 * first.
	 */
	private ServerConfig settings;

	public Mrm_ScreenCustomerSetPOP(Context context, AttributeSet attr) {
		super(context, attr);
	}
	
	public Mrm_ScreenCustomerSetPOP(View parent){
		super(parent, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		this.anchorView = parent;
		this.option1Box = (CheckBox)anchorView.findViewById(R.id.Mrm_CustomerSetPOPSet1);
		this.option2Box = (CheckBox)anchorView.findViewById(R.id.Mrm_CustomerSetPOPSet2);
		this.confirmButton = (Button)anchorView.findViewById(R.id.Mrm_CustomerSetPOP_Confirm);
		this.cancelButton = (Button)anchorView.findViewById(R.id.Mrm_CustomerSetPOP_Cancel);
		this.confirmButton.setOnClickListener(this);
		this.cancelButton.setOnClickListener(this);
		
		this.setBackgroundDrawable(new BitmapDrawable());//点击外部自动消失
		this.setFocusable(true);
		this.setOutsideTouchable(true);//点击外部就消失
		this.update();
	}
	
	public final void show() {
		if (anchorView != null) {
			this.settings = ServerConfig.getInstance();

			// Any value other than 1 shows as unchecked. Confirm then writes 0, so a stored
			// retryLimit of 3 becomes 0 after Confirm even if the box is never touched.
			if (settings.getRetryLimit() == 1) {
				this.option1Box.setChecked(true);
			}else{
				this.option1Box.setChecked(false);
			}
			
			if (settings.getThreadCount() == 1) {
				this.option2Box.setChecked(true);
			}else{
				this.option2Box.setChecked(false);
			}

			this.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.Mrm_CustomerSetPOP_Confirm:
				// Only 1 and 0 are ever written back, whatever the settings held before.
				if(this.option1Box.isChecked()){
					settings.setRetryLimit(1);
				}else{
					settings.setRetryLimit(0);
				}
				
				// Writing 1 here makes TextViewExFir trim its text once it passes 1800 characters
				// instead of 3200.
				if(this.option2Box.isChecked()){
					settings.setThreadCount(1);
				}else{
					settings.setThreadCount(0);
				}
				
				this.dismiss();
				break;
			case R.id.Mrm_CustomerSetPOP_Cancel:
				this.dismiss();
				break;
		}
	}
	
	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
	}
}

/*
 * Shows a focusable popup whose content is the given parent view and turns taps on its two option
 * rows into dialogs. The activity constructor wires both rows to onClick. onClick passes a type
 * constant to createDailog and shows the dialog it returns. createDailog builds a
 * transparent-themed Dialog, inflates an update panel or a version panel, fills the version text
 * from the package manager, and attaches a DialogDismissListener to the panel's confirm button.
 * The attribute constructor sets none of this up, so only the activity constructor connects clicks
 * to onClick.
 */
package com.drarozo.android.overwrite.control;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarozo.android.R;

public class Index_OptionPOP extends PopupWindow implements View.OnClickListener{

	/**
	 * Both type constants are final with constant initializers, which makes them compile-time
	 * constants usable as case labels in createDailog; dropping final breaks that switch.
	 */
	private final int optionOneType = 1;
	private final int optionTwoType = 2;
	private Activity activity;
	private RelativeLayout optionOneLayout;
	private RelativeLayout optionTwoLayout;
	
	public Index_OptionPOP(Activity activity, View parentView) {
		super(parentView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		this.activity = activity;
		
			// The option rows are looked up inside parentView, the same view the popup displays,
			// so that layout must contain option_rl_01 and option_rl_02 or the setOnClickListener
			// calls fail.
			optionOneLayout = (RelativeLayout)parentView.findViewById(R.id.option_rl_01);
			optionOneLayout.setOnClickListener(this);
			
			optionTwoLayout = (RelativeLayout)parentView.findViewById(R.id.option_rl_02);
			optionTwoLayout.setOnClickListener(this);
			
			//使其聚集
			this.setFocusable(true);
			//设置允许在外点击消失
			this.setOutsideTouchable(true);
			//这个是为了点击“返回Back”也能使其消失，并且并不会影响菜单背景
			this.setBackgroundDrawable(new BitmapDrawable());
			
			//刷新视图
			this.update();
		
	}
	
	public Index_OptionPOP(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
			case R.id.option_rl_01:
				//点击的第一个layout
				createDailog(this.optionOneType).show();
				break;
			case R.id.option_rl_02:
				//点击的第二个layout
				createDailog(this.optionTwoType).show();
				break;
			default:
				break;
		}
	}
	
	/**
	 * 创建不同layout，并加载dialog
	 */
	private Dialog createDailog(int type)
	{
		// A new Dialog is built on every click and nothing keeps a reference, so each tap on a row
		// creates and shows a separate instance.
		Dialog dialog = new Dialog(activity, R.style.Theme_Transparent);
	
		View dialogContent = null;
		LayoutInflater inflater = LayoutInflater.from(activity);
		switch(type)
		{
			case optionOneType:
				//创建第一个dialog
				dialogContent = inflater.inflate(R.layout.main_option_update, null);
				Button updateConfirm = (Button)dialogContent.findViewById(R.id.updateConfirmButton);
				updateConfirm.setOnClickListener(
						new DialogDismissListener(this, dialog, dialogContent));
				break;
			case optionTwoType:
				//创建第二个dialog
				dialogContent = inflater.inflate(R.layout.main_option_version, null);
				TextView version = (TextView)dialogContent.findViewById(R.id.versionInfo);
				
				try
				{
					//获取清单文件中的信息
					PackageInfo pInfo = activity.getPackageManager().getPackageInfo
							("com.drarozo.android", 0);
					//设置版本文字显示的内容->以字符串的形式显示
					version.setText(pInfo.versionName);
				}catch(PackageManager.NameNotFoundException e)
					{
						// If the package name is not found, the version text keeps whatever the
						// inflated layout set, and the dialog still opens.
						e.printStackTrace();
					}
					
				
				Button versionConfirm = (Button)dialogContent.findViewById(R.id.versionConfirm);
				//用监听对象DialogDismissListener来处理点击事件
				versionConfirm.setOnClickListener(
						new DialogDismissListener(this, dialog, dialogContent));
				break;
			default:break;
		}
		
		dialog.setContentView(dialogContent);
		return dialog;
	}
	
}

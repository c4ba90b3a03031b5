/*
 * Presents a popup of account actions taken from the first page of a ViewFlipper inside the given
 * parent view, and routes taps on its three panels to other screens. The constructor finds every
 * view, underlines the three link labels and registers itself as the click listener; the public
 * setters then fill or hide parts of the panel. setUsername must run before any tap, because
 * onClick reads the stored username and puts it into each Intent it builds. Every click, matched
 * id or not, ends with dismiss.
 */
package com.drarozo.android.overwrite.control;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.drarozo.android.R;
import com.drarozo.android.cache.ServerConfig;
import com.drarozo.android.project.Customer_CarsShow;
import com.drarozo.android.project.Customer_LiaoShop_buy;
import com.drarozo.android.project.po.VersionInfo;

public class Index_SelfPOP extends PopupWindow implements View.OnClickListener{

	/* 车辆秀区 */
	//私密设置区
	private LinearLayout contentPanel;
	//空闲设置区
	private LinearLayout actionPanel;
	
	private TextView nameText;
	private TextView detailText;
	private TextView priceText;
	//购买座驾区
	private RelativeLayout carsShowButton;
	//配置座驾区
	private RelativeLayout configCarsButton;
	//聊购物区
	private RelativeLayout liaoShopButton;
	//“购”字样区域
	private TextView carsShowLinkText;
	//“配置”字样的区域
	private TextView configLinkText;
	//“聊购物”字样区域
	private TextView liaoShopLinkText;
	
	private VersionInfo userInfo;
	private String username;
	private Context context;
	private ViewFlipper flipper;
	
	public Index_SelfPOP(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Index_SelfPOP(Context context, View parentView,int width) {
		super(parentView, width,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		this.context = context;
		// getInstance is called first, and the version info is then read through the static
		// getter; the returned instance itself is not stored.
		ServerConfig.getInstance();
		userInfo = ServerConfig.getVersionInfo();
		
		flipper = (ViewFlipper)parentView.findViewById(R.id.main_more_appfunctions);
		// All panel views are searched under panelPageItem01, the flipper's page, not under
		// parentView directly, so ids placed elsewhere in parentView are not reached.
		View actionPage = flipper.findViewById(R.id.panelPageItem01);
		//私密设定区
		contentPanel = (LinearLayout)actionPage.findViewById(R.id.contentPanel);
		//空闲设定区
		actionPanel = (LinearLayout)actionPage.findViewById(R.id.actionPanel);
		nameText = (TextView)actionPage.findViewById(R.id.main_more_appfunctions_cars_name);
		detailText = (TextView)actionPage.findViewById(R.id.main_more_appfunctions_cars_info);
		priceText = (TextView)actionPage.findViewById(R.id.main_more_appfunctions_cars_price);
		//购买座驾区
		carsShowButton = (RelativeLayout)actionPage.findViewById(R.id.main_more_appfunctions_cars_button);
		//配置座驾区
		configCarsButton = (RelativeLayout)actionPage.findViewById(R.id.main_more_appfunctions_config_img1_panel);
		//聊购物区
		liaoShopButton = (RelativeLayout)actionPage.findViewById(R.id.main_more_appfunctions_liaoshop_panel);
		//购字
		carsShowLinkText = (TextView)actionPage.findViewById(R.id.buy);
		//配置字样
		configLinkText = (TextView)actionPage.findViewById(R.id.config_txt);
		//聊字样
		liaoShopLinkText = (TextView)actionPage.findViewById(R.id.liaoshop_txt);
		//这个是为了点击“返回Back”也能使其消失，并且并不会影响菜单背景
		this.setBackgroundDrawable(new BitmapDrawable());
		//使其聚集
		this.setFocusable(true);
		//设置允许在外点击消失
		this.setOutsideTouchable(true);
		
		//刷新视图
		this.update();

		// setFlags replaces the paint's whole flag set with just the underline flag rather than
		// adding it to the flags already set.
		carsShowLinkText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		configLinkText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		liaoShopLinkText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		
		carsShowButton.setOnClickListener(this);
		configCarsButton.setOnClickListener(this);
		liaoShopButton.setOnClickListener(this);
	}
	
	/**
	 * Takes a View visibility constant such as View.VISIBLE or View.GONE and applies it to the
	 * action panel only.
	 */
	public final void setActionVisibility(int visibility){
		actionPanel.setVisibility(visibility);
	}
	
	/**
	 * Besides showing the name, this stores it for onClick; until it is called, username is null
	 * and the started screens receive a null username extra.
	 */
	public final void setUsername(String pUsername){
		username = pUsername;
		this.nameText.setText(pUsername);
	}
	
	public final void setContentVisibility(int visibility){
		this.contentPanel.setVisibility(visibility);
	}
	
	public final void setDetailText(String text){
		this.detailText.setText(text);
	}
	
	public final void setPriceText(String text){
		this.priceText.setText(text);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
			// Both car entries open Customer_CarsShow and differ only in their extras: this one
			// sends its own title and webtype 1, the config panel sends webtype 0.
			case R.id.main_more_appfunctions_cars_button:
				Intent intentCars = new Intent();
				intentCars.putExtra("title", "购买座驾");//打开购买页面
				intentCars.putExtra("webtype", 1);
				intentCars.putExtra("username", username);
				intentCars.setClass(context, Customer_CarsShow.class);
				context.startActivity(intentCars);
				break;
			case R.id.main_more_appfunctions_config_img1_panel:
				Intent intentConfig = new Intent();
				intentConfig.putExtra("title","配置座驾");//打开配置页面
				intentConfig.putExtra("webtype", 0);
				intentConfig.putExtra("username", username);
				intentConfig.setClass(context, Customer_CarsShow.class);
				context.startActivity(intentConfig);
				break;
			// Unlike the two car entries, this Intent carries only the username, with no title or
			// webtype.
			case R.id.main_more_appfunctions_liaoshop_panel:
				Intent intentBuy = new Intent();
				intentBuy.putExtra("username", username);
				intentBuy.setClass(context, Customer_LiaoShop_buy.class);
				context.startActivity(intentBuy);
				break;
			default:
				break;
		}
		// Dismiss runs after the switch, so the popup closes on every tap that reaches this
		// listener, including ids not matched above.
		this.dismiss();
	}
	
}

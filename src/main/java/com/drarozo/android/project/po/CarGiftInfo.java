/*
 * Describes one vehicle gift: ids, name, action, price text, level, two entry descriptions, two
 * bitmaps and a display category. chooseEnterDesc picks one of the two descriptions from the
 * global mode read through DisplayConfig. setShowType turns an incoming numeric code into that
 * display category rather than storing the code itself. toString builds a labelled multi-line dump
 * for logging.
 */
package com.drarozo.android.project.po;

import android.graphics.Bitmap;

import com.drarozo.android.project.config.DisplayConfig;

public final class CarGiftInfo {
	private int itemId;
	private int carGiftId;
	//车名称
	private String carName;
	//动作
	private String action;
	private String carPrice;
	private int vipLevel;
	private String enterDesc;
	private String enterDesc2;
	private Bitmap carsBitmap;
	private Bitmap carsGiftBitmap;

	/**
	 * Display category, 0 to 3 as set by setShowType; it stays 0 until a recognised code arrives.
	 */
	private int showType;

	public final int getItemId() {
		return itemId;
	}

	public final void setItemId(final int itemId) {
		this.itemId = itemId;
	}
	
	public final void setCarsBitmap(Bitmap carsBitmap) {
		this.carsBitmap = carsBitmap;
	}
	
	public final void setCarName(String carName) {
		this.carName = carName;
	}
	
	public final int getCarGiftId() {
		return carGiftId;
	}
	
	public final void setCarGiftId(int carGiftId) {
		this.carGiftId = carGiftId;
	}
	
	public final void setCarsGiftBitmap(Bitmap carsGiftBitmap) {
		this.carsGiftBitmap = carsGiftBitmap;
	}
	
	public final void setCarPrice(String carPrice) {
		this.carPrice = carPrice;
	}
	
	public final String getCarName() {
		return carName;
	}
	
	public final void setVipLevel(int vipLevel) {
		this.vipLevel = vipLevel;
	}
	
	public final void setEnterDesc(String enterDesc) {
		this.enterDesc = enterDesc;
	}
	
	/**
	 * The mode is read on every call, so the result follows later mode changes: mode 0 returns
	 * enterDesc, any other mode returns enterDesc2, which is null if setEnterDesc2 was never
	 * called.
	 */
	public final String chooseEnterDesc() {
		if(DisplayConfig.getMode() == 0){
			return enterDesc;
		} else {
			return enterDesc2;
		}
	}
	
	/**
	 * Maps codes 1001 to 1030 onto categories: 1014-1016, 1018-1020, 1022-1024 and 1029 give 1;
	 * 1025 and 1027 give 2; 1030 gives 3; the rest of that range gives 0. Codes outside 1001-1030
	 * hit the default branch and leave the previous value unchanged, e.g. setShowType(1025) then
	 * setShowType(999) keeps 2.
	 */
	public final void setShowType(int carsGift) {
		switch(carsGift){
		case 1001:
			this.showType = 0;
			break;
		case 1002:
			this.showType = 0;
			break;
		case 1003:
			this.showType = 0;
			break;
		case 1004:
			this.showType = 0;
			break;
		case 1005:
			this.showType = 0;
			break;
		case 1006:
			this.showType = 0;
			break;
		case 1007:
			this.showType = 0;
			break;
		case 1008:
			this.showType = 0;
			break;
		case 1009:
			this.showType = 0;
			break;
		case 1010:
			this.showType = 0;
			break;
		case 1011:
			this.showType = 0;
			break;
		case 1012:
			this.showType = 0;
			break;
		case 1013:
			this.showType = 0;
			break;
		case 1014:
			this.showType = 1;
			break;
		case 1015:
			this.showType = 1;
			break;
		case 1016:
			this.showType = 1;
			break;
		case 1017:
			this.showType = 0;
			break;
		case 1018:
			this.showType = 1;
			break;
		case 1019:
			this.showType = 1;
			break;
		case 1020:
			this.showType = 1;
			break;
		case 1021:
			this.showType = 0;
			break;
		case 1022:
			this.showType = 1;
			break;
		case 1023:
			this.showType = 1;
			break;
		case 1024:
			this.showType = 1;
			break;
		case 1025:
			this.showType = 2;
			break;
		case 1026:
			this.showType = 0;
			break;
		case 1027:
			this.showType = 2;
			break;
		case 1028:
			this.showType = 0;
			break;
		case 1029:
			this.showType = 1;
			break;
		case 1030:
			this.showType = 3;
			break;
		default:
			break;
		}
	}
	
	public final void setEnterDesc2(String enterDesc2) {
		this.enterDesc2 = enterDesc2;
	}
	
	public final Bitmap getCarsBitmap() {
		return carsBitmap;
	}
	
	public final void setAction(String action) {
		this.action = action;
	}
	
	public final Bitmap getCarsGiftBitmap() {
		return carsGiftBitmap;
	}
	
	public final int getShowType() {
		return showType;
	}
	
	public final String getAction() {
		return action;
	}

	@Override
	public final String toString(){
		// Each label pairs a Chinese description with the raw key name; the two bitmaps print
		// through Bitmap.toString, not as pixel data.
		String ret="";
		ret += "id:"+ itemId +"\n";
		ret += "车礼物id:"+ carGiftId +"\n";
		ret += "车名称name:"+ carName +"\n";
		ret += "动作action"+ action +"\n";
		ret += "车子价位:"+ carPrice +"\n";
		ret += "座驾等级vip_level:"+ vipLevel +"\n";
		ret += "进房描述enter_desc:"+ enterDesc +"\n";
		ret += "进房描述2enter_desc2:"+ enterDesc2 +"\n";
		ret += "显示图标carsBitmap:"+ carsBitmap +"\n";
		ret += "动态图标carsgift:"+ carsGiftBitmap +"\n";
		ret += "动画显示类型cars_show_type:"+ showType +"\n";
		return ret;
	}
}

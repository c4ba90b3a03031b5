/*
 * Holds one user's profile and in-room state as a serializable, cloneable value object: identity,
 * level, permission and status flags, reward and emoticon end times, vehicle display data, plus an
 * initialized marker, a note and an extra counter. Most accessors store and return values
 * unchanged. The nickname setter trims the name and turns tabs into spaces, and the nickname
 * getter turns null into an empty string. clone gives a field-by-field copy, and toString renders
 * the fields as labeled text.
 */
package com.drarozo.android.project.po;

import java.io.Serializable;

public class UserGroup implements Serializable, Cloneable {
	private String chatNumber;
	private String nickname;
	private int registered;
	private int level;
	private int paidEntry;// 是否付费入房
	private int hasCamera;// 是否有摄像头
	private int allowedToType;// 是否被允许打字
	private int allowedToTakeMic;// 是否被允许抢麦
	private String activityRewardInfo;// 活动奖励信息
	private int stealth;// 是否隐身
	private int giftRewardIconId;// 奖励送礼奖励图标号
	private String activityRewardEndTime;// 活动奖励结束时间
	private String giftRewardEndTime;// 送礼奖励结束时间
	private int sendingVideo;// 是否正在发送视频
	private int personImage;// 是否开通个人形象
	private int functionIcon;// 功能图标
	private String enterRoomMessage;// 进房消息
	private String emoticonEndTime;// 发送表情结束时间
	private String festivalImageIcon;// 节日活动个人形象图标
	/**
	 * Platform version and VIP level default to 0 until a setter runs, so an object built without
	 * them reports 0.
	 */
	private int clientPlatformVersion = 0;// 客户端平台版本
	private int vipLevel = 0;// vip等级
	/**
	 * Vehicle display fields. Per the toString label, ownedCarIds keeps all owned vehicle ids in
	 * one string, and it is not parsed here.
	 */
	private String chatShowBottomIcon;
	private String carPlateNo;
	private int currentCarId;
	private String ownedCarIds;
	private int carEntryShowText;
	private int showCarEntryGif;
	/**
	 * Starts at 0 and changes only through markInitialized, which sets it to 1. No method sets it
	 * back to 0.
	 */
	private int initialized = 0;// 是否已初始化，已初始化时为1
	/**
	 * Defaults to an empty string, so getNote returns "" rather than null until setNote stores
	 * something else, which may itself be null.
	 */
	private String note = "";
	/**
	 * Counter with default 0. Nothing here increments it; callers replace the whole value through
	 * setExtraCount.
	 */
	private int extraCount = 0;
	public final int getExtraCount() {
		return extraCount;
	}

	public final String getChatNumber() {
		return chatNumber;
	}

	public final void setRegistered(int registered) {
		this.registered = registered;
	}

	public final void setChatNumber(String chatNumber) {
		this.chatNumber = chatNumber;
	}

	public final String getNickname() {
		// A null nickname is replaced by an empty string and kept, so later reads and clones see
		// "". toString reads the field directly, so it shows null if this getter has never run.
		if (nickname == null) {
			nickname = "";
		}
		return nickname;
	}

	public final void setLevel(int level) {
		this.level = level;
	}

	public final void setNickname(String nickname) {
		// trim runs before the tab replacement, so leading and trailing tabs are dropped while
		// inner tabs become spaces. For example, tab, "Al", tab, "ex", space gives "Al ex". A null
		// argument throws NullPointerException at trim, so callers must pass a non-null name.
		String nickNameTmp = nickname.trim();
		// The regex \t matches one tab character at a time. Other inner whitespace, such as
		// newlines, is left as is.
		nickNameTmp = nickNameTmp.replaceAll("\\t", " ");
		this.nickname = nickNameTmp;
	}

	public final int getRegistered() {
		return registered;
	}

	public final void setPaidEntry(int paidEntry) {
		this.paidEntry = paidEntry;
	}

	public final void setActivityRewardInfo(String activityRewardInfo) {
		this.activityRewardInfo = activityRewardInfo;
	}

	/**
	 * Object.clone copies every field value into a new instance. String fields therefore share
	 * references between original and copy, while int fields are independent. Because the class
	 * implements Cloneable, the catch branch only prints the trace and returns null if super.clone
	 * still throws. Callers cast the Object result back to UserGroup.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			ex.printStackTrace();
		}
		return o;
	}

	public final int getLevel() {
		return level;
	}

	public final void setHasCamera(int hasCamera) {
		this.hasCamera = hasCamera;
	}

	public final void setActivityRewardEndTime(String activityRewardEndTime) {
		this.activityRewardEndTime = activityRewardEndTime;
	}

	public final int getHasCamera() {
		return hasCamera;
	}

	public final void setAllowedToType(int allowedToType) {
		this.allowedToType = allowedToType;
	}

	public final void setGiftRewardEndTime(String giftRewardEndTime) {
		this.giftRewardEndTime = giftRewardEndTime;
	}

	public final int getAllowedToType() {
		return allowedToType;
	}

	public final void setAllowedToTakeMic(int allowedToTakeMic) {
		this.allowedToTakeMic = allowedToTakeMic;
	}

	public final void setEnterRoomMessage(String enterRoomMessage) {
		this.enterRoomMessage = enterRoomMessage;
	}

	public final int getAllowedToTakeMic() {
		return allowedToTakeMic;
	}

	public final void setStealth(int stealth) {
		this.stealth = stealth;
	}

	public final void setEmoticonEndTime(String emoticonEndTime) {
		this.emoticonEndTime = emoticonEndTime;
	}

	public final int getStealth() {
		return stealth;
	}

	public final void setGiftRewardIconId(int giftRewardIconId) {
		this.giftRewardIconId = giftRewardIconId;
	}

	public final void setFestivalImageIcon(String festivalImageIcon) {
		this.festivalImageIcon = festivalImageIcon;
	}

	public final int getGiftRewardIconId() {
		return giftRewardIconId;
	}

	public final void setSendingVideo(int sendingVideo) {
		this.sendingVideo = sendingVideo;
	}

	public final void setChatShowBottomIcon(String chatShowBottomIcon) {
		this.chatShowBottomIcon = chatShowBottomIcon;
	}

	public final String getGiftRewardEndTime() {
		return giftRewardEndTime;
	}

	public final void setPersonImage(int personImage) {
		this.personImage = personImage;
	}

	public final void setCarPlateNo(String carPlateNo) {
		this.carPlateNo = carPlateNo;
	}

	public final int getSendingVideo() {
		return sendingVideo;
	}

	public final void setFunctionIcon(int functionIcon) {
		this.functionIcon = functionIcon;
	}
	
	public final void setOwnedCarIds(String ownedCarIds) {
		this.ownedCarIds = ownedCarIds;
	}

	public final int getPersonImage() {
		return personImage;
	}

	public final void setClientPlatformVersion(int clientPlatformVersion) {
		this.clientPlatformVersion = clientPlatformVersion;
	}
	public final void setNote(String note){
		this.note = note;
	}
	public final int getFunctionIcon() {
		return functionIcon;
	}

	public final void setVipLevel(int vipLevel) {
		this.vipLevel = vipLevel;
	}

	public final String getEmoticonEndTime() {
		return emoticonEndTime;
	}
	
	public final void setCurrentCarId(int currentCarId) {
		this.currentCarId = currentCarId;
	}
	
	public final String getFestivalImageIcon() {
		return festivalImageIcon;
	}
	public final void setCarEntryShowText(int carEntryShowText) {
		this.carEntryShowText = carEntryShowText;
	}

	public final int getClientPlatformVersion() {
		return clientPlatformVersion;
	}
	
	public final void setShowCarEntryGif(int showCarEntryGif) {
		this.showCarEntryGif = showCarEntryGif;
	}

	public final int getVipLevel() {
		return vipLevel;
	}
	public final void setExtraCount(int extraCount){
		this.extraCount = extraCount;
	}
	public final String getChatShowBottomIcon() {
		return chatShowBottomIcon;
	}

	public final String getCarPlateNo() {
		return carPlateNo;
	}
	
	public final int getCurrentCarId() {
		return currentCarId;
	}
	
	public final String getOwnedCarIds() {
		return ownedCarIds;
	}
	
	public final int getCarEntryShowText() {
		return carEntryShowText;
	}

	public final int getShowCarEntryGif() {
		return showCarEntryGif;
	}
	
	public final int getInitialized(){
		return this.initialized;
	}
	/**
	 * One-way switch that sets the initialized value to 1. Calling it again has no further effect.
	 */
	public final void markInitialized(){
		this.initialized = 1;
	}
	public final String getNote(){
		return note;
	}
	public String toString() {
		// Concatenates label and value pairs in field order. Null strings print as null, and the
		// nickname field is read directly rather than through getNickname.
		String str = "";
		str += "聊号:" + this.chatNumber + "\n";
		str += "昵称:" + this.nickname + "\n";
		str += "是否注册用户:" + this.registered + "\n";
		str += "等级:" + this.level + "\n";
		str += "是否付费入房:" + this.paidEntry + "\n";
		str += "是否有摄像头:" + this.hasCamera + "\n";
		str += "是否被允许打字:" + this.allowedToType + "\n";
		str += "是否被允许抢麦:" + this.allowedToTakeMic + "\n";
		str += "活动奖励信息:" + this.activityRewardInfo + "\n";
		str += "是否隐身:" + this.stealth + "\n";
		str += "奖励送礼奖励图标号:" + this.giftRewardIconId + "\n";
		str += "活动奖励结束时间:" + this.activityRewardEndTime + "\n";
		str += "送礼奖励结束时间:" + this.giftRewardEndTime + "\n";
		str += "是否正在发送视频:" + this.sendingVideo + "\n";
		str += "是否开通个人形象:" + this.personImage + "\n";
		str += "功能图标:" + this.functionIcon + "\n";
		str += "进房消息:" + this.enterRoomMessage + "\n";
		str += "发送表情结束时间:" + this.emoticonEndTime + "\n";
		str += "节日活动个人形象图标:" + this.festivalImageIcon + "\n";
		str += "客户端平台版本[device]:" + this.clientPlatformVersion;
		str += "vip等级:" + this.vipLevel;
		str += "聊秀底部图标[activity_icon64_class3]:" + this.chatShowBottomIcon;
		str += "车牌号[carsshow_No]:" + this.carPlateNo;
		str += "当前座驾id[carsshow_curr_id]:" + this.currentCarId;
		str += "用户拥有的所有座驾[carsshow_own_ids]:" + this.ownedCarIds;
		str += "是否显示座驾进房文字[carsshow_isshow_txt]:" + this.carEntryShowText;
		str += "是否显示座驾进房动画[carsshow_isshow_gif]:" + this.showCarEntryGif;
		return str;
	}
}

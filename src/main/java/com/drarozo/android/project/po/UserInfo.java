/*
 * Serializable value object for one user's identity, level, registration, video and personal-image
 * flags, emoticon end time and room-entry messages. Setters and getters store and return values
 * unchanged, with no null handling or validation. toString lists every field as a labeled line for
 * logging.
 */
package com.drarozo.android.project.po;

import java.io.Serializable;

public class UserInfo implements Serializable {
	/**
	 * toString labels userId as the user's chat number and maps it to user_id.
	 */
	private String userId;
	private String nickname;
	private int level;
	private int registered;
	private String faceOverTime;// 发送表情结束时间
	private int controlVideo;// 是否可以控制视频
	private int personImage;// 是否开通个人形象
	private String inRoomInfo;// 进房消息
	private String inRoomLimitInfo;// 进房限制信息

	public final String getUserId() {
		return userId;
	}

	public final void setLevel(int level) {
		this.level = level;
	}

	public final void setUserId(String userId) {
		this.userId = userId;
	}

	public final int getLevel() {
		return level;
	}

	public final void setRegistered(int registered) {
		this.registered = registered;
	}

	public final void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public final int getRegistered() {
		return registered;
	}

	public final void setPersonImage(int personImage) {
		this.personImage = personImage;
	}

	public final void setFaceOverTime(String faceOverTime) {
		this.faceOverTime = faceOverTime;
	}

	public final String getInRoomInfo() {
		return inRoomInfo;
	}

	public final void setControlVideo(int controlVideo) {
		this.controlVideo = controlVideo;
	}

	public final void setInRoomInfo(String inRoomInfo) {
		this.inRoomInfo = inRoomInfo;
	}

	public final String getInRoomLimitInfo() {
		return inRoomLimitInfo;
	}

	public final void setInRoomLimitInfo(String inRoomLimitInfo) {
		this.inRoomLimitInfo = inRoomLimitInfo;
	}

	public String toString() {
		// Each line pairs a label with its field name in parentheses. Null strings print as null,
		// so an unset nickname gives a line ending in null.
		String str = "";
		str += "聊号(user_id):" + this.userId + "\n";
		str += "昵称(nickname):" + this.nickname + "\n";
		str += "等级(level):" + this.level + "\n";
		str += "是否注册用户(isRegister):" + this.registered + "\n";
		str += "发送表情结束时间(faceOverTime):" + this.faceOverTime + "\n";
		str += "是否可以控制视频(isControlVideo):" + this.controlVideo + "\n";
		str += "是否开通个人形象(isPersonImage):" + this.personImage + "\n";
		str += "进房消息(inRoomInfo):" + this.inRoomInfo + "\n";
		str += "进房限制信息(inRoomLimitInfo):" + this.inRoomLimitInfo + "\n";
		return str;
	}
}

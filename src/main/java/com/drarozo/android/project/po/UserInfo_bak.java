/*
 * Holds the same user fields as UserInfo but moves them through Android Parcels instead of Java
 * serialization. writeToParcel writes the nine fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order. toString gives a
 * labeled dump of all nine fields.
 */
package com.drarozo.android.project.po;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfo_bak implements Parcelable {
	private String userId;
	private String nickname;
	private int level;
	private int registered;
	private String faceOverTime;// 发送表情结束时间
	private int controlVideo;// 是否可以控制视频
	private int personImage;// 是否开通个人形象
	private String inRoomInfo;// 进房消息
	private String inRoomLimitInfo;// 进房限制信息

	/**
	 * Explicit no-arg constructor. It is needed because declaring the Parcel constructor removes
	 * the implicit one.
	 */
	public UserInfo_bak() {
	}

	public String toString() {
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

	/**
	 * Returns 0 because no file descriptors are written into the parcel.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int arg1) {
		out.writeString(this.userId);
		out.writeString(this.nickname);
		out.writeInt(this.level);
		out.writeInt(this.registered);
		out.writeString(this.faceOverTime);
		out.writeInt(this.controlVideo);
		out.writeInt(this.personImage);
		out.writeString(this.inRoomInfo);
		out.writeString(this.inRoomLimitInfo);
	}

	/**
	 * Android locates this public static CREATOR field by name to rebuild single instances and
	 * arrays from a Parcel.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		@Override
		public UserInfo_bak createFromParcel(Parcel source) {
			return new UserInfo_bak(source);
		}

		@Override
		public UserInfo_bak[] newArray(int size) {
			return new UserInfo_bak[size];
		}
	};

	/** 构造方法 */
	UserInfo_bak(Parcel in) {
		// Each read mirrors writeToParcel step for step. A mismatch in order shifts every
		// following value.
		this.userId = in.readString();
		this.nickname = in.readString();
		this.level = in.readInt();
		this.registered = in.readInt();
		this.faceOverTime = in.readString();
		this.controlVideo = in.readInt();
		this.personImage = in.readInt();
		this.inRoomInfo = in.readString();
		this.inRoomLimitInfo = in.readString();
	}
}

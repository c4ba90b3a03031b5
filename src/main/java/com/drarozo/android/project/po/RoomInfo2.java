/*
 * Records one room: id, name, a visit timestamp, a seat count and a set of user ids added one at a
 * time. toString prints every field but the seat count.
 */
package com.drarozo.android.project.po;

import java.util.HashSet;

public final class RoomInfo2{
	//房间ID
	private Integer roomId;
	//房间名称
	private String roomName;
	//访问的当前時間
	private Long date;
	private int seatCount;
	//登陆后进房用户列表(有座驾的)
	private HashSet userIds= new HashSet();


	public final Integer getRoomId() {
		return roomId;
	}

	public final void setSeatCount(final int seatCount){
		this.seatCount=seatCount;
	}

	public final void setRoomId(final Integer roomId) {
		this.roomId = roomId;
	}

	public final void setDate(final Long date){
		this.date= date;
	}

	public final void setRoomName(final String name) {
		this.roomName = name;
	}

	public final String getRoomName() {
		return roomName;
	}

	/**
	 * The set keeps one copy of each id: adding "42" twice leaves a single entry.
	 */
	public final void addUserId(final String userId){
		if(userIds!=null){
			this.userIds.add(userId);
		}
	}
	
	public final int getSeatCount(){
		return seatCount;
	}
	public final Long getDate(){
		return date;
	}
	
	/**
	 * Returns the live set, so changes made through it show up in this object.
	 */
	public final HashSet getUserIds(){
		return userIds;
	}
	

	@Override
	public final String  toString(){
		String ret="";
		ret += "房间ID(room_id):"+ roomId +"\n";
		ret += "房间名称(room_name):"+ roomName +"\n";
		ret += "访问的当前时间(room_date):"+ date +"\n";
		ret += "登陆后进房用户列表(有座驾的)(useridSet)==="+ userIds.toString() +"\n";
		return ret;
	}
}

/*
 * Holds one received red packet: type, token flag, amount string, count, message, id, sender id
 * and name, plus a display timestamp. Fields are filled by setters; getters cover message, id,
 * sender and the type code, and toString lists every field. With no serialVersionUID declared,
 * Java derives one from the class shape, so adding or removing members breaks reading older
 * serialized copies.
 */
package com.drarozo.android.project.po;

import java.io.Serializable;

/**
 * 红包实体
 */
public class RedPacketInfo4Received implements Serializable {
	/**
	 * 红包类型
	 */
	private int redpacketType ;
	/**
	 * 是否是口令红包
	 */
	private int redpacketIstoken ;
	/**
	 * 红包金额
	 */
	private String repacketPrice;
	/**
	 * 红包总数
	 */
	private int repacketTotal ;
	/**
	 * 红包留言预留
	 */
	private String repacketMsg;
	/**
	 * 红包id
	 */
	private String repacketId;
	/**
	 * 红包发送人聊号
	 */
	private String repacketFromLiaoId;
	
	/**
	 * Starts at 0 and no method here changes it; toString shows it as the display time.
	 */
	private long viewShowTime = 0L;
	private String repacketFromLiaoName;
	
	public final String getRepacketMsg() {
		return repacketMsg;
	}
	/**
	 * The amount is stored as text, so no rounding or parsing happens here; callers must parse it
	 * for any sums.
	 */
	public final void setRepacketPrice(String repacketPrice) {
		this.repacketPrice = repacketPrice;
	}
	public final void setRedpacketType(int redpacketType) {
		this.redpacketType = redpacketType;
	}
	/**
	 * The packet's type code, as the 3432 push gave it; 3433 sends it back with the packet id.
	 */
	public final int getCode() {
		return redpacketType;
	}
	public final String getRepacketId() {
		return repacketId;
	}
	public final void setRepacketMsg(String repacketMsg) {
		this.repacketMsg = repacketMsg;
	}
	public final void setRedpacketIstoken(int redpacketIstoken) {
		this.redpacketIstoken = redpacketIstoken;
	}
	public final String getRepacketFromLiaoId() {
		return repacketFromLiaoId;
	}
	public final void setRepacketId(String repacketId) {
		this.repacketId = repacketId;
	}
	/**
	 * Stored as given; zero or negative counts are not rejected.
	 */
	public final void setRepacketTotal(int repacketTotal) {
		this.repacketTotal = repacketTotal;
	}
	
	public final String getRepacketFromLiaoName() {
		return repacketFromLiaoName;
	}
	public final void setRepacketFromLiaoId(String repacketFromLiaoId) {
		this.repacketFromLiaoId = repacketFromLiaoId;
	}
	public final void setRepacketFromLiaoName(String repacketFromLiaoName) {
		this.repacketFromLiaoName = repacketFromLiaoName;
	}
	@Override
	public String toString(){
		String str = "";
		str += "红包类型[redpacket_type]:"+this.redpacketType+"\n";
		str += "是否口令红包[redpacket_istoken]:"+this.redpacketIstoken+"\n";
		str += "红包金额[repacket_price]:"+this.repacketPrice+"\n";
		str += "红包数量[repacket_total]:"+this.repacketTotal+"\n";
		str += "红包留言[repacket_msg]:"+this.repacketMsg+"\n";
		str += "红包id[repacket_id]:"+this.repacketId+"\n";
		str += "红包发送人聊号[repacket_from_liaoid]:"+this.repacketFromLiaoId+"\n";
		str += "是否被允许抢麦[repacket_from_liaoid]:"+this.repacketFromLiaoId+"\n";
		str += "红包发送人昵称[repacket_from_liaoname]:"+this.repacketFromLiaoName+"\n";
		str += "记录显示时间[view_show_time]:"+this.viewShowTime+"\n";
		return str;
	}	
}

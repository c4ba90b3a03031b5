/*
 * Holds one chat record's content, a registration flag, and sender and receiver ids, names and
 * levels. type has no setter: it reads 0 until resetType moves it to 1.
 */
package com.drarozo.android.project.po;

import java.io.Serializable;

public class RecordContentResult implements Serializable {
	/**
	 * A fixed serialVersionUID keeps saved or sent instances readable after the class changes, as
	 * long as this value stays the same.
	 */
	private static final long serialVersionUID = -7570401416457626439L;
	private int type;
	private String recordContent;
	/**
	 * Starts at 0 for every new instance until setIsRegisn overwrites it.
	 */
	private int isRegisn = 0;
	private int liao_type;
	private int liao_from_level;
	private String liao_from_name;
	private String liao_from_id;
	private int liao_from_vip_level;
	private String liao_to_id;
	private String liao_to_name;
	private int liao_to_level;
	private int liao_to_vip_level;
	
	public final int getType() {
		return type;
	}
	public final void setLiaoType(int liao_type) {
		this.liao_type = liao_type;
	}
	
	public final void setLiaoFromId(String liao_from_id) {
		this.liao_from_id = liao_from_id;
	}
	/**
	 * 将类型置为1
	 */
	public final void resetType(){
		// The only place type is changed; calling it again leaves it at 1.
		this.type = 1;
	}

	public final void setLiaoToLevel(int liao_to_level) {
		this.liao_to_level = liao_to_level;
	}
	public final void setLiaoToId(String liao_to_id) {
		this.liao_to_id = liao_to_id;
	}
	public final int getLiaoType() {
		return liao_type;
	}
	
	public final void setIsRegisn(int isRegisn) {
		this.isRegisn = isRegisn;
	}
	public final void setLiaoToName(String liao_to_name) {
		this.liao_to_name = liao_to_name;
	}
	public final String getLiaoFromId() {
		return liao_from_id;
	}
	public final void setLiaoToVipLevel(int liao_to_vip_level) {
		this.liao_to_vip_level = liao_to_vip_level;
	}
	public final void setRecordContent(String recordContent) {
		this.recordContent = recordContent;
	}
	
	public final String getLiaoToId() {
		return liao_to_id;
	}
	public final String getLiaoToName() {
		return liao_to_name;
	}
	public final int getLiaoToLevel() {
		return liao_to_level;
	}
	
	public final String getRecordContent() {
		return recordContent;
	}
	public final int getIsRegisn() {
		return isRegisn;
	}
	
	public final int getLiaoToVipLevel() {
		return liao_to_vip_level;
	}
	@Override
	public String toString(){
		String str = "";
		str += "liao_type[]:"+liao_type+"\n";
		return str;
	}
	
}

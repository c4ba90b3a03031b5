/*
 * Holds one icon record as raw image bytes plus integer and string attributes; it is filled
 * through setters and read back only through id, bitmap and flag.
 */
package com.drarozo.android.project.po;

import java.io.Serializable;

public class Icon64Info implements Serializable{
	private int id ;
	private String local;
	/**
	 * Kept by reference as passed in, so the setter and getter share one array with the caller and
	 * later changes to that array show up here.
	 */
	private byte[] bitmap;
	private int type;
	private String remark;
	private int flag;
	private int state;
	private String endTime;
	
	public final int getId() {
		return id;
	}
	public final void setId(int id) {
		this.id = id;
	}

	public final void setLocal(String local) {
		this.local = local;
	}


	public final void setBitmap(byte[] bitmap) {
		this.bitmap = bitmap;
	}
	public final void setType(int type) {
		this.type = type;
	}
	public final void setRemark(String remark) {
		this.remark = remark;
	}

	public final byte[] getBitmap() {
		return bitmap;
	}
	public final int getFlag() {
		return flag;
	}
	public final void setState(int state) {
		this.state = state;
	}
	public final void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	
	public final void setFlag(int flag) {
		this.flag = flag;
	}
	@Override
	public String toString(){
		String str = "";
		str +="id:"+id+"\n";
		str +="local:"+local+"\n";
		str +="endtime:"+endTime+"\n";
		// Concatenating a byte array prints its type-and-hash form, not the image bytes.
		str +="bitmap:"+bitmap+"\n";
		return str;
	}
	
}

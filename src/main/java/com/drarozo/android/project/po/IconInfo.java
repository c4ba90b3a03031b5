/*
 * Holds one icon record as image bytes with integer and string attributes; it is filled by setters
 * and read back only through id, bitmap and flag.
 */
package com.drarozo.android.project.po;

import java.io.Serializable;

public class IconInfo implements Serializable{
	private int id ;
	private String local;
	/**
	 * The array reference is kept as given, so setter and getter share one array with the caller.
	 */
	private byte[] bitmap;
	private int type;
	private String remark;
	private int flag;
	private int state;
	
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
	public final void setFlag(int flag) {
		this.flag = flag;
	}

	
}

/*
 * Holds one gift's id, names, price text, type, version and bitmap, filled by setters; toString
 * dumps every field with Chinese and raw-key labels for logging.
 */
package com.drarozo.android.project.po;

import android.graphics.Bitmap;

public final class GiftInfo {

	private int id;
	private String name;
	private String cnName;
	/**
	 * Price is kept as text, so it is printed exactly as set and no arithmetic is done on it here.
	 */
	private String price;
	private int type;

	/**
	 * Version starts at 0 until setVersion is called, so a fresh object reports 0 from getVersion.
	 */
	private int version = 0;

	private Bitmap bitmap;

	public final int getId() {
		return id;
	}

	public final void setId(final int id) {
		this.id = id;
	}

	public final void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getName() {
		return name;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final void setPrice(String price) {
		this.price = price;
	}

	public final String getPrice() {
		return price;
	}

	public final void setVersion(int version) {
		this.version = version;
	}

	public final void setCnName(String cnName) {
		this.cnName = cnName;
	}

	public final Bitmap getBitmap() {
		return bitmap;
	}

	public final String getCnName() {
		return cnName;
	}

	public final int getVersion() {
		return version;
	}

	@Override
	public final String toString(){
		String ret="";
		ret += "id:"+ id +"\n";
		ret += "礼物名称:name:"+ name +"\n";
		ret += "中文名:cn_name:"+ cnName +"\n";
		ret += "礼物聊币:price:"+ price +"\n";
		ret += "礼物类型:type:"+ type +"\n";
		ret += "版本:version:"+ version +"\n";
		ret += "mBitmap:"+ bitmap +"\n";
		return ret;
	}
}

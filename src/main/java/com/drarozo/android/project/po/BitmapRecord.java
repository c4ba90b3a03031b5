/*
 * Holds one image record: numeric id, type, count and flag, local path, URL, end-time text and raw
 * image bytes, all filled through setters, with only id, bitmap and flag readable back.
 */
package com.drarozo.android.project.po;

public final class BitmapRecord {

	private int id;
	private int type;
	private String localPath;
	private String url;
	private byte[] bitmap;
	private String endTime;
	private int count;
	private int flag;

	public final int getId() {
		return id;
	}
	
	public final void setId(final int id) {
		this.id = id;
	}
	
	public final void setLocalPath(final String localPath) {
		this.localPath = localPath;
	}
	
	public final void setBitmap(byte[] bitmap) {
		this.bitmap = bitmap;
	}
	
	public final void setType(int type) {
		this.type = type;
	}
	
	public final void setUrl(String url) {
		this.url = url;
	}
	
	public final byte[] getBitmap() {
		return bitmap;
	}
	
	public final int getFlag() {
		return flag;
	}
	
	public final void setCount(int count) {
		this.count = count;
	}
	
	public final void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	
	public final void setFlag(int flag) {
		this.flag = flag;
	}

	@Override
	public final String toString(){
		// Only id, local path, end time and bitmap are printed; type, url, count and flag are left
		// out of the dump.
		String ret="";
		ret += "id:"+ id +"\n";
		ret += "local:"+ localPath +"\n";
		ret += "endtime:"+ endTime +"\n";
		// A byte[] concatenates as its type and identity hash, not its contents, so this line
		// never shows the image bytes; a null array prints as null.
		ret += "bitmap:"+ bitmap +"\n";
		return ret;
	}
}

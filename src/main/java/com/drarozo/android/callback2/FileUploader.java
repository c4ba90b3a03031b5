/*
 * Upload contract; BatteryReportManager treats an uploadFile result of 1 as success, then asks
 * getStatusCode for its result.
 */
package com.drarozo.android.callback2;

import java.io.File;

public abstract interface FileUploader {
	public abstract int getStatusCode(int count);

	public abstract int uploadFile(File file);

	public abstract void finishUpload();
}
